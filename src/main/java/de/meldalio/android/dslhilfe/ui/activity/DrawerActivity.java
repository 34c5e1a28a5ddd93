/*
 * Wraps a subclass screen inside a navigation drawer. onCreate sets the shared drawer layout, and
 * the overridden setContentView then finds the drawer views, inflates the subclass layout from
 * getLayout into a ViewStub, and fills the drawer menu with the entry at getMenuIndex marked
 * selected. Back and onStop close an open start-side drawer first. mDrawerLayout is assigned only
 * in that setup, so the back, stop and toggle handlers need setContentView to have run.
 */
package de.meldalio.android.dslhilfe.ui.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.adapter.DrawerClickListener;
import de.meldalio.android.dslhilfe.ui.adapter.DrawerRecycleAdapter;
import de.meldalio.android.dslhilfe.ui.util.GenericCategoryList;

public abstract class DrawerActivity extends GenericCategoryList {

    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Runs the drawer setup after every setContentView call, so any layout set through here
        // must contain the drawer, menu, stub and version ids looked up below.
        onContentViewSet();
    }

    private void onContentViewSet() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.main_menu_drawer_layout);
        RecyclerView navRecyclerView = (RecyclerView) findViewById(R.id.drawer_menu);
        ViewStub myLayout = (ViewStub) findViewById(R.id.drawer_layout_content);
        TextView versionView = (TextView) findViewById(R.id.drawer_version);

        mDrawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.dt_gray38_30pc));
        // The stub needs its layout resource before inflate, which replaces the stub with the
        // subclass content.
        myLayout.setLayoutResource(getLayout());
        myLayout.inflate();
        
        menuButtonVisible = false;

        navRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DrawerRecycleAdapter adapter = new DrawerRecycleAdapter(this, getResources().getStringArray(R.array.drawer_items), new DrawerClickListener(this));
        adapter.setSelectedItem(getMenuIndex());
        navRecyclerView.setAdapter(adapter);
        versionView.setText(DSLHilfeApplication.getApplicationVersion());
    }

    @Override
    protected void onStop() {
        closeDrawer();
        // closeDrawer only handles the start drawer, while closeDrawers also shuts any other
        // drawer, so the screen comes back with none open.
        mDrawerLayout.closeDrawers();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if(mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The signature fits an android:onClick handler, and the view argument is not used.
     */
    public void onClickDrawerToggle(View view) {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    public void closeDrawer() {
        if(mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    @LayoutRes
    public abstract int getLayout();

    public abstract int getMenuIndex();
}
