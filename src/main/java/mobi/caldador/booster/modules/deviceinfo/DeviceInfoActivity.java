/*
 * Collects six facts about the device into a list of two-key maps and shows them as two-line rows.
 * Each addFact call appends one map, so the order of the calls in onCreate is the order of the
 * rows. SimpleAdapter copies each map's label and value entries into the row's first and second
 * text views.
 */
package mobi.caldador.booster.modules.deviceinfo;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.supo.cleanerpro.R;
import mobi.caldador.booster.uibase.BaseActivity;

/**
 * This device's facts, each under its label.
 */
public class DeviceInfoActivity extends BaseActivity {
    /**
     * Each map holds exactly the keys label and value, which must match the from array passed to
     * SimpleAdapter.
     */
    private final List<Map<String, String>> facts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setupToolbar(R.string.ga);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // StatFs on the data directory measures the partition that holds app data.
        StatFs storage = new StatFs(Environment.getDataDirectory().getPath());

        addFact(R.string.device_model, Build.MANUFACTURER + " " + Build.MODEL);
        // The release string followed by the API level in parentheses.
        addFact(R.string.device_android, Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
        addFact(R.string.device_screen, metrics.widthPixels + " x " + metrics.heightPixels);
        addFact(R.string.device_memory, Formatter.formatFileSize(this, memory.totalMem));
        // Free space over total space, each formatted by Formatter with units chosen for the size.
        addFact(R.string.device_storage, Formatter.formatFileSize(this, storage.getAvailableBytes())
                + " / " + Formatter.formatFileSize(this, storage.getTotalBytes()));
        // SUPPORTED_ABIS lists ABIs in order of preference, so index 0 is the device's preferred
        // one; the core count follows it.
        addFact(R.string.device_cpu, Build.SUPPORTED_ABIS[0] + ", "
                + Runtime.getRuntime().availableProcessors() + " cores");

        ((ListView) findViewById(R.id.list)).setAdapter(new SimpleAdapter(this, facts,
                android.R.layout.simple_list_item_2, new String[]{"label", "value"},
                new int[]{android.R.id.text1, android.R.id.text2}));
    }

    /**
     * Turns a string resource and a value into one row's map, resolving the label text at call
     * time.
     */
    private void addFact(int labelResId, String value) {
        Map<String, String> fact = new HashMap<>();
        fact.put("label", getString(labelResId));
        fact.put("value", value);
        facts.add(fact);
    }
}
