/*
 * Lists one row per package that has a launcher activity and keeps the checked packages as a
 * comma-joined string under white_list. packages and the adapter's labels are filled in the same
 * loop, so index i in packages is the package of list row i. onCreate checks rows from the stored
 * set. Each tap reads the stored set, adds or removes that row's package and writes it back.
 */
package mobi.caldador.booster.modules.whitelist;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.supo.cleanerpro.R;
import mobi.caldador.booster.data.prefs.PrefsHelper;
import mobi.caldador.booster.uibase.BaseActivity;

/**
 * The installed apps that have a launcher entry, each checkable. The checked packages are the white
 * list, kept as one comma-separated pref.
 */
public class WhiteListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String KEY_WHITE_LIST = "white_list";
    /**
     * Parallel to the adapter's labels and filled only in onCreate; a row position indexes it
     * directly.
     */
    private final List<String> packages = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setupToolbar(R.string.gf);
        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> labels = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            // one row per package, though an app may have several launcher entries
            if (!packages.contains(info.activityInfo.packageName)) {
                packages.add(info.activityInfo.packageName);
                labels.add(info.loadLabel(pm).toString());
            }
        }
        listView = (ListView) findViewById(R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        listView.setOnItemClickListener(this);
        Set<String> whiteList = getWhiteList();
        for (int i = 0; i < packages.size(); i++) {
            // Restores each row's check from the stored set, e.g. stored "a,b" checks exactly the
            // rows whose package is a or b.
            listView.setItemChecked(i, whiteList.contains(packages.get(i)));
        }
    }

    private static Set<String> getWhiteList() {
        String stored = PrefsHelper.get(KEY_WHITE_LIST, "");
        // TextUtils.split returns an empty array for an empty string, so a missing pref gives an
        // empty set. Package names cannot contain a comma, so splitting recovers each name.
        return new HashSet<>(Arrays.asList(TextUtils.split(stored, ",")));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the stored set again, rather than collecting the list's checks, keeps packages
        // that have no row in this list.
        Set<String> whiteList = getWhiteList();
        // In multiple-choice mode the ListView flips the row's check before calling this listener,
        // so isItemChecked already gives the new state.
        if (listView.isItemChecked(position)) {
            whiteList.add(packages.get(position));
        } else {
            whiteList.remove(packages.get(position));
        }
        // HashSet order is unspecified, so the joined string's order may change between writes;
        // only membership matters.
        PrefsHelper.put(KEY_WHITE_LIST, TextUtils.join(",", whiteList));
    }
}
