/*
 * Hosts the settings screens in one container and forwards each setting a screen produces to the
 * connected watch. MainFragment is added only on first launch, and its rows call
 * onItemClickListener, which swaps in the chosen screen on the back stack. Each screen reports
 * itself through onAttachFragment, so the title and up arrow follow it. Screens hand their encoded
 * change to sendDataRequest, which sends it over the GoogleApiClient connected between onStart and
 * onStop.
 */
package org.telmelin.ingresswatchface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import org.telmelin.ingresswatchface.fragments.AmbientFragment;
import org.telmelin.ingresswatchface.fragments.BatteryFragment;
import org.telmelin.ingresswatchface.fragments.FontSettingsFragment;
import org.telmelin.ingresswatchface.fragments.MainFragment;
import org.telmelin.ingresswatchface.fragments.StyleFragment;
import org.telmelin.ingresswatchface.fragments.WatchFaceSettingsFragment;
import org.telmelin.ingresswatchface.interfaces.OnDataSentRequest;
import org.telmelin.ingresswatchface.interfaces.OnFragmentLifeCycleChanged;
import org.telmelin.ingresswatchface.interfaces.OnListItemClickListener;
import org.telmelin.ingresswatchface.manager.DataManager;
import org.telmelin.sharedlibrary.Consts;

/**
 * The companion app: hosts the settings screens, opened from the main list, and sends each change
 * they make to the watch.
 */
public class MainActivity extends AppCompatActivity implements OnDataSentRequest,
        OnFragmentLifeCycleChanged, OnListItemClickListener {

    /**
     * Built in onCreate and connected only while the activity is started.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any fragment is added, since the fragments read DataManager through
        // getInstance.
        DataManager.init(getApplicationContext());
        setContentView(R.layout.activity_main);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
        // On recreation the fragment manager restores the earlier fragments itself; adding here as
        // well would stack a second MainFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new MainFragment())
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        // Disconnects before super.onStop, mirroring the connect that follows super.onStart.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Rows 1 to 5 of the main list open their screen; row 0 is the empty header row.
     */
    @Override
    public void onItemClickListener(int position, Bundle bundle) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new WatchFaceSettingsFragment();
                break;
            case 2:
                fragment = new StyleFragment();
                break;
            case 3:
                fragment = new BatteryFragment();
                break;
            case 4:
                fragment = new FontSettingsFragment();
                break;
            case 5:
                fragment = new AmbientFragment();
                break;
            // Row 0 and any other position leave the current screen in place.
            default:
                return;
        }
        // addToBackStack lets both the back key and the up arrow, through popBackStack, return to
        // the main list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onAttachFragment(int position) {
        // position indexes R.array.fragment_titles, so each FRAGMENT_ID must match its title's
        // index in that array; for example, AmbientFragment uses 5.
        setTitle(getResources().getStringArray(R.array.fragment_titles)[position]);
        // The up arrow shows on every screen except the main list.
        getSupportActionBar().setDisplayHomeAsUpEnabled(position != MainFragment.FRAGMENT_ID);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts like back and pops the last screen off the stack.
            getSupportFragmentManager().popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void sendDataRequest(byte[] data) {
        // Every screen's change goes out on Consts.PATH_WITH_FEATURE, which
        // WatchFaceUtil.sendMessage delivers to each connected node.
        WatchFaceUtil.sendMessage(mGoogleApiClient, Consts.PATH_WITH_FEATURE, data);
    }
}
