/*
 * Username step of the mesh-basis router login. When continue is pressed, it takes the text typed
 * into usernameEt and starts the password screen for a result. It passes the name under
 * routerusername, which MeshBasisRouterPasswordActivity_ reads into its username field.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterUsernameActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.my_router_credentials_activity)
public class MeshBasisRouterUsernameActivity extends BaseRouterUsernameActivity {


  private static final Logger logger = Logger.getLogger(MeshBasisRouterUsernameActivity.class);

  @Override
  protected String getIdentifier() {

    return "4.0.1";
  }

  @Override
  protected void onContinueButtonClick() {
    String username = usernameEt.getText().toString();
    Bundle bundle = new Bundle();
    // This literal must stay equal to MeshBasisRouterPasswordActivity_.USERNAME_EXTRA, or the
    // password screen receives no username.
    bundle.putString("routerusername", username);
    IntentBuilder.buildAndStartForResult(this, MeshBasisRouterPasswordActivity_.class, bundle);
  }
}
