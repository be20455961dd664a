/*
 * Feeds a list of language names to a list view, one row per array entry. Each row shows the name
 * and a marker icon that is visible only on entries equal to the "language" value stored in
 * preferences. Rows are recycled through a ViewHolder kept in the view tag, so the inflate and the
 * view lookups run once per row view.
 */
package mobi.caldador.booster.modules.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.supo.cleanerpro.R;
import mobi.caldador.booster.data.prefs.PrefsHelper;

public class LanguageAdapter extends BaseAdapter{
    private String[] items;
    private LayoutInflater inflater;
    private Context context;

    public LanguageAdapter(Context context, String[] items){
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The array index doubles as the id, so ids stay stable only while the array order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ef, parent, false);
            holder.title = convertView.findViewById(R.id.xh);
            holder.icon = convertView.findViewById(R.id.xi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(items[position]);

        // Compares against the stored language, falling back to the R.string.ft text when none is
        // stored; GONE also clears a recycled row that showed the icon before.
        if(PrefsHelper.get("language",context.getResources().getString(R.string.ft)).equals(items[position])) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        return convertView;
    }
    public static class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
