/*
 * Shows the telephony sockets of the current router, each with its enabled outgoing numbers and,
 * when supported, its incoming numbers. A tap on a row opens the matching edit screen. afterViews
 * sets the headline and tracks the view. Every onResume rebuilds the whole row list from
 * routerProvider, replacing the adapter and the divider. onClick turns the tapped row into a
 * SocketSpec and passes it under SOCKETSPEC to the incoming or outgoing activity. If editing is
 * not supported for this router, it opens the web-UI fallback instead.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.TelephonyData;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.UnsupportedAreaToWebUIActivity_;
import de.meldalio.android.dslhilfe.ui.adapter.TelephonyAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.TelephonyItem;
import de.meldalio.android.dslhilfe.ui.adapter.TelephonyMapItem;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity

public class MyTelephonyActivity extends DrawerActivity {

    final static private Logger logger = Logger.getLogger(MyTelephonyActivity.class);

    /**
     * Intent-extra key under which onClick passes the SocketSpec to the incoming and outgoing
     * activities.
     */
    public final static String SOCKETSPEC = "SOCKETSPEC";


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void start() {
        super.start();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rows are rebuilt on every resume, so returning from an edit screen shows the router data
        // as it is now.
        fillContent();

    }

    @ViewById ( R.id.telephony_recyclerview )
    RecyclerView recyclerView;

    TelephonyAdapter adapter;

    /**
     * Keeps the decoration added by the previous fillContent so it can be removed. Without that,
     * each resume would stack one more divider.
     */
    private RecyclerView.ItemDecoration divider;

    @Override
    protected String getIdentifier() {
        return "6.0";
    }


    @AfterViews
    protected void afterViews() {
        super.start();
        setHeadlineAreaBody(-1);
        setHeadlineAreaHead(R.string.my_telephony);
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE, TealiumHelper.getRouterParams());
    }

    private void fillContent() {

        // Each socket yields a header row, then an outgoing row, then an incoming row if the
        // feature is supported. Two sockets with the feature supported therefore give six rows: 0,
        // 2, 1, 0, 2, 1.
        List<TelephonyData.SocketData> list = routerProvider.getRouter().telefonie.getSocketData();
        ArrayList<TelephonyItem> data = new ArrayList<>();

        // Item types: 0 = header, 1 = incoming numbers (or DECT header flag), 2 = outgoing numbers
        for (  TelephonyData.SocketData socket : list ){

            // The last argument marks DECT sockets with 1 and every other socket type with 0.
            data.add ( new TelephonyItem ( 0, socket.friendlyName, socket.identifier,
                    socket.socketType == TelephonyData.PHYTYPE.DECT ? 1 : 0 ));

            ArrayList<TelephonyMapItem> outdata = new ArrayList<>();

            for ( TelephonyData.NumberEntry number: socket.outgoingEntries ) {

                if ( number.enabled ) {

                    outdata.add(new TelephonyMapItem(number.identifier, number.telNumberFriendlyName));
                }

            }

            // With no enabled outgoing number, a placeholder entry is shown. The row is flagged
            // outgoingIsInAutoMode, and onClick ignores rows with that flag.
            if ( outdata.size() == 0 ) {

                outdata.add(new TelephonyMapItem("EMPTY", getString(R.string.my_telefonie_no_out_numbers)));
                TelephonyItem with_empty = new TelephonyItem( 2, socket.friendlyName, socket.identifier, 0, outdata);
                with_empty.outgoingIsInAutoMode = true;
                data.add ( with_empty );
            } else {
                data.add ( new TelephonyItem ( 2, socket.friendlyName, socket.identifier, 0, outdata) );
            }

            // The feature is checked again for every socket; when it is unsupported, sockets get
            // no incoming row at all.
            if (routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.TEL_INCOMING)) {
                ArrayList<TelephonyMapItem> indata = new ArrayList<>();

                for (TelephonyData.NumberEntry number : socket.incomingEntries) {

                    if (number.enabled) {

                        indata.add(new TelephonyMapItem(number.identifier, number.telNumberFriendlyName));
                    }
                }

                if (indata.size() == 0) {

                    // Unlike the outgoing placeholder, no flag is set here, so an empty incoming
                    // row still opens the incoming editor.
                    indata.add(new TelephonyMapItem("EMPTY", getString(R.string.my_telefonie_no_in_numbers)));
                }

                data.add(new TelephonyItem(1, socket.friendlyName, socket.identifier, 0, indata));
            }
        }

        adapter = new TelephonyAdapter(getApplicationContext(), MyTelephonyActivity.this, data );
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                llm.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generic_itemview_divider_item));
        if (divider != null) {
            recyclerView.removeItemDecoration(divider);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        divider = dividerItemDecoration;

        recyclerView.setAdapter ( adapter );
    }

    @Override
    protected boolean isMenuButtonVisible() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.my_router_setup_telephony;
    }

    @Override
    public int getMenuIndex() {
        return -1;
    }

    /**
     * Serializable so it can travel as an intent extra to the edit activities.
     */
    public static class SocketSpec implements Serializable {

        public String socketIdentifier;
        public String socketName;

        public SocketSpec ( String identifier, String name ) {

            this.socketIdentifier = identifier;
            this.socketName = name;
        }
    };

    @Override
    public void onClick( View view ) {
        // When editing is unsupported, every tapped row, headers included, leads to the web-UI
        // fallback.
        if (!routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_ROUTER_TELEPHONY_EDIT)) {
            IntentBuilder.buildAndStartForResult(this, UnsupportedAreaToWebUIActivity_.class);
        } else {

            // The row index is taken as the view's position among the RecyclerView's current child
            // views and used directly as the adapter index.
            int position = recyclerView.indexOfChild(view);
            TelephonyItem telephonyItem = adapter.getItem(position);

            SocketSpec spec = new SocketSpec(telephonyItem.getIdentifier(), telephonyItem.getName());

            // Incoming or outgoing entry?

            if (telephonyItem.getItemType() == 1) {

                // Type 1 rows open the incoming editor. Type 2 rows open the outgoing editor
                // unless flagged empty. Header rows (type 0) do nothing.
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_EINGEHEND, TealiumHelper
                        .getTelParams(spec.socketName));
                IntentBuilder.buildAndStartForResult(this, MyRouterIncomingTelephonyActivity_.class, SOCKETSPEC, spec);

            } else if (telephonyItem.getItemType() == 2 && !telephonyItem.outgoingIsInAutoMode) {

                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_AUSGEHEND, TealiumHelper
                        .getTelParams(spec.socketName));
                IntentBuilder.buildAndStartForResult(this, MyRouterOutgoingTelephonyActivity_.class, SOCKETSPEC, spec);
            }
        }
    }
}
