/*
 * A settings row that inflates its own children in the constructor and exposes one setter per
 * part. Its only constructor takes an AttributeSet, as used when the row is inflated from XML.
 * Callers fill in the icon, title, content, badge and toggle through the setters and attach one
 * tap listener.
 */
package mobi.caldador.booster.modules.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.supo.cleanerpro.R;

/**
 * One settings row: icon, title, content text, badge and a toggle image at the end. A tap anywhere
 * on the row goes to its OnToggleChangeListener.
 */
public class SettingItemView extends LinearLayout {
    private ImageView leftIcon, toggleImage;
    private TextView mainTitle, content;
    private View badge;

    public interface OnToggleChangeListener {
        void onToggleChange();
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflates the row layout into this view; the findViewById calls below need it to have run
        // first.
        inflate(context, R.layout.setting_item_view, this);
        leftIcon = findViewById(R.id.setting_item_icon);
        mainTitle = findViewById(R.id.setting_item_title);
        content = findViewById(R.id.setting_item_content);
        badge = findViewById(R.id.setting_item_badge);
        toggleImage = findViewById(R.id.setting_item_toggle);
    }

    /**
     * The listener must be non-null, because it is called on every tap without a check. A second
     * call replaces the earlier listener, since a view holds only one click listener.
     */
    public void setOnToggleChangeListener(final OnToggleChangeListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onToggleChange();
            }
        });
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setMainTitle(int resId) {
        mainTitle.setText(resId);
    }

    /**
     * The int overload treats its argument as a string resource id; to show a number as text, pass
     * it as a String.
     */
    public void setContent(int resId) {
        content.setText(resId);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    /**
     * Sets the toggle image and shows it.
     */
    public void setToggleImage(int resId) {
        toggleImage.setImageResource(resId);
        enableToggle();
    }

    /**
     * Only ever shows the toggle; nothing in this class hides it again.
     */
    public void enableToggle() {
        toggleImage.setVisibility(VISIBLE);
    }

    public void setBadgeVisible(boolean visible) {
        // GONE, not INVISIBLE, so a hidden badge takes no space in the row.
        badge.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setItemVisiable(boolean visible) {
        // Hides the whole row with GONE, so the rows below move up to close the gap.
        setVisibility(visible ? VISIBLE : GONE);
    }
}
