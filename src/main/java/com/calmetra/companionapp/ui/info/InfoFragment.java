/*
 * Shows the static info layout and sets the shared action bar to a plain titled state.
 */
package com.calmetra.companionapp.ui.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmetra.companionapp.ui.BaseFragment;
import com.calmetra.companionapp.ui.components.CustomActionBar;

import de.ixvoza.tvmanager.R;

/**
 * Fragment responsible for showing Info to the User.
 */
public final class InfoFragment extends BaseFragment
{
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // showMessage comes from BaseFragment and is given this fragment's name.
        showMessage("InfoFragment");
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    protected final void onToolbarReady(final CustomActionBar customActionBar)
    {
        customActionBar.titleText.setText(this.getString(R.string.info));
        // The loading indicator and the category and search controls are hidden for this screen.
        customActionBar.hideLoading();
        customActionBar.categoryLayout.setVisibility(View.GONE);
        customActionBar.searchLayout.setVisibility(View.GONE);
    }
}
