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
        App.getRepository().dropTables();
        ((HomeActivity) tricksFragment.u()).seedSkills();
        ((HomeActivity) tricksFragment.u()).seedTricks();

        Intent intent = new Intent(tricksFragment.u(), HomeActivity.class);
        tricksFragment.u().startActivity(intent);
        tricksFragment.u().finishAffinity();

    }
}
