/*
 * Base for the app's screens. Subclasses call setupToolbar after setContentView, and the Up arrow
 * then acts like Back.
 */
package mobi.caldador.booster.uibase;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import mobi.supo.cleanerpro.R;

public class BaseActivity extends AppCompatActivity {
    /**
     * Named after the concrete subclass, so each screen logs under its own class name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Makes the layout's toolbar (R.id.dm) the action bar, with the given title and Up.
     */
    protected void setupToolbar(int titleResId) {
        // The layout must already be set; before setContentView this lookup finds no toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.dm);
        toolbar.setTitle(titleResId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Up goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
