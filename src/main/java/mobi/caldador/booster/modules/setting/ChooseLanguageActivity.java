/*
 * Builds the list from a resource string array and writes the tapped entry's text, not its index,
 * to prefs. The stored string is what the settings screen shows for its language row.
 */
package mobi.caldador.booster.modules.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import mobi.supo.cleanerpro.R;
import mobi.caldador.booster.data.prefs.PrefsHelper;
import mobi.caldador.booster.uibase.BaseActivity;

/**
 * Lists the languages of R.array.a; a tap stores the language under "language" and brings the
 * settings screen back, created anew so that it shows the choice.
 */
public class ChooseLanguageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private String[] languages;
    private LanguageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setupToolbar(R.string.jf);
        languages = getResources().getStringArray(R.array.a);
        // The adapter and the click handler use the same array, so a click's position indexes
        // straight into languages.
        adapter = new LanguageAdapter(this, languages);
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrefsHelper.put("language", languages[position]);
        adapter.notifyDataSetChanged();
        // With FLAG_ACTIVITY_CLEAR_TOP and a standard launch mode, a SettingActivity already in
        // the task is finished along with everything above it, and a new instance is started.
        startActivity(new Intent(this, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing here also removes the chooser when no SettingActivity was in the task to
        // clear.
        finish();
    }
}
