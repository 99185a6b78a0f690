package com.example.pengtao.tuiguangplatform.Main;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.example.pengtao.tuiguangplatform.Base.BaseFragment;

import java.util.List;

/**
 * Shows the fragment whose index is the position of the checked RadioButton in the group. Each
 * fragment is added once and then hidden or shown. The shown one has isTop set, the others not.
 * The first fragment shows at start.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
    private List<BaseFragment> fragments;
    private RadioGroup rgs;
    private FragmentManager fragmentManager;
    private int fragmentContentId;
    private int currentTab;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<BaseFragment> fragments, int fragmentContentId, RadioGroup rgs) {
        this(fragmentActivity.getSupportFragmentManager(), fragments, fragmentContentId, rgs);
    }

    /**
     * The same over any fragment manager, such as a fragment's child fragment manager for tabs
     * inside a tab.
     */
    public FragmentTabAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments, int fragmentContentId, RadioGroup rgs) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.fragmentManager = fragmentManager;
        this.fragmentContentId = fragmentContentId;

        setTopFragment(0);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(fragmentContentId, fragments.get(0));
        ft.commit();

        // Checked before the listener is set, so that this does not switch again.
        rgs.check(rgs.getChildAt(0).getId());
        rgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        for (int i = 0; i < rgs.getChildCount(); i++) {
            if (rgs.getChildAt(i).getId() == checkedId) {
                showTab(i);
                if (onRgsExtraCheckedChangedListener != null) {
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
                }
                break;
            }
        }
    }

    /**
     * A fragment shown for the first time gets its onResume from the system once it is added.
     * One that was added before is only shown again, which calls no lifecycle method, so its
     * onResume is called here.
     */
    private void showTab(int idx) {
        // Runs any add still pending, so that isAdded() tells whether the fragment is in.
        fragmentManager.executePendingTransactions();

        BaseFragment fragment = fragments.get(idx);
        setTopFragment(idx);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(fragments.get(currentTab));
        currentTab = idx;
        if (fragment.isAdded()) {
            ft.show(fragment);
            ft.commit();
            fragment.onResume();
        } else {
            ft.add(fragmentContentId, fragment);
            ft.commit();
        }
    }

    private void setTopFragment(int idx) {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).isTop = (i == idx);
        }
    }

    /**
     * The fragment shown now.
     */
    public BaseFragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    /**
     * Called after each switch, with the index of the tab now shown.
     */
    public interface OnRgsExtraCheckedChangedListener {
        public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }
}
