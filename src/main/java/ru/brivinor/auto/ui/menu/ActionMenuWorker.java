/*
 * Keeps the menu's coin and champion counters in step with SharedPreferences. registerMenu binds
 * the two labels and the add-coins button, and updateScore reloads both counters. Each change
 * method reads the stored value, applies a delta, clamps at zero, saves the result and shows it.
 * registerMenu must run first, since the other methods use the fragment and the views it stores.
 */
package ru.brivinor.auto.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.server.billing.BillingCoinsManager;
import ru.brivinor.auto.ui.dialogs.DialogPaymentCoins;

public class ActionMenuWorker implements View.OnClickListener{

    private int coins;
    private int champion;

    private TextView scoreChampion;
    private TextView scoreCoins;

    private ImageView addCoins;

    private BillingCoinsManager mMnagerCoins;

    private MenuFragment mFragment;

    public void registerMenu(MenuFragment fragment, View view,BillingCoinsManager manager){

        mFragment = fragment;
        mMnagerCoins = manager;

        scoreChampion  = (TextView) view.findViewById(R.id.tvChampionScore_AB);
        scoreCoins = (TextView) view.findViewById(R.id.tvCoinsScore_AB);
        addCoins = (ImageView) view.findViewById(R.id.imAddCoins_AM);

        addCoins.setOnClickListener(this);
    }

    public void updateScore(){

        coins = SharedPreferencesManager.getCoinsScore(mFragment.mActivity.getApplicationContext());
        champion = SharedPreferencesManager.getChampionScore(mFragment.mActivity.getApplicationContext());

        scoreChampion.setText(Integer.toString(champion));
        scoreCoins.setText(Integer.toString(coins));
    }

    /**
     * Reading storage rather than the cached field picks up changes saved elsewhere. With 5 stored
     * and a delta of -8, the total becomes -3, which is clamped to 0 and saved.
     */
    public void changeScoreCoins(int delta){

        coins = SharedPreferencesManager.getCoinsScore(mFragment.mActivity.getApplicationContext());

        coins +=delta;

        if (coins < 0)
            coins = 0;

        SharedPreferencesManager.saveCoinsScore(mFragment.mActivity.getApplicationContext(),coins);

        scoreCoins.setText(Integer.toString(coins));
    }

    public void changeScoreChampion(int delta){

        champion = SharedPreferencesManager.getChampionScore(mFragment.mActivity.getApplicationContext());

        champion +=delta;

        if (champion < 0)
            champion = 0;

        SharedPreferencesManager.saveChampionScore(mFragment.mActivity.getApplicationContext(), champion);

        scoreChampion.setText(Integer.toString(champion));
    }

    @Override
    public void onClick(View view) {

        // The add-coins image is the only view this listener is set on; it opens the purchase
        // dialog with the shared billing manager.
        if (view.getId() == R.id.imAddCoins_AM){

            DialogPaymentCoins dialogPayment = new DialogPaymentCoins(mFragment.mActivity,mMnagerCoins);
            dialogPayment.show();
        }

    }
}
