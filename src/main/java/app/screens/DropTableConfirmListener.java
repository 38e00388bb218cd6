/*
 * Positive-button handler for the reset confirmation: it saves a dbVersion value, calls
 * clearAllData on the app database and reseeds skills and tricks through the host, which must be a
 * HomeActivity or the casts throw. It then restarts HomeActivity on its own.
 */
package app.screens;

import android.content.DialogInterface;
import android.content.Intent;

import dfmv.skatetricks.AppWork.App;
import dfmv.skatetricks.HomeActivity;

class DropTableConfirmListener implements DialogInterface.OnClickListener {
    final TricksFragment tricksFragment;

    DropTableConfirmListener(TricksFragment tricksFragment) {
        this.tricksFragment = tricksFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        tricksFragment.prefs.edit().putInt("dbVersion", 17).commit();
        App.getDatabase().clearAllData();
        ((HomeActivity) tricksFragment.getActivity()).seedSkills();
        ((HomeActivity) tricksFragment.getActivity()).seedTricks();

        // HomeActivity is started before finishAffinity, so the new instance takes the place of
        // the activities being finished.
        Intent intent = new Intent(tricksFragment.getActivity(), HomeActivity.class);
        tricksFragment.getActivity().startActivity(intent);
        tricksFragment.getActivity().finishAffinity();

    }
}
