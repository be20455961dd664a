package mobi.caldador.booster.event;

/**
 * Posted when a notice row is switched: type 1 is the notice, type 2 the resident notification bar.
 */
public class NoticeEvent {
    public final boolean open;
    public final int type;

    public NoticeEvent(boolean open, int type) {
        this.open = open;
        this.type = type;
    }
}
