package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.example.pengtao.tuiguangplatform.Base.BaseFragment;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLinePersonalClasses.OnlinePersonalFragment;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnlineCooperateFragment;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnlineOfficialFragment;
import com.example.pengtao.tuiguangplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The online-task tab. Three buttons switch between official, cooperation and personal tasks,
 * each a child fragment that is added once and then hidden or shown. A child loads its first page
 * from onResume only when its isTop is set, so isTop is kept true on the shown child alone, and
 * only while this tab is itself the shown one.
 */
public class OnLineTaskHomeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private final List<BaseFragment> childFragments = new ArrayList<>();
    private RadioGroup titleRadioGroup;
    private int currentIndex;

    public OnLineTaskHomeFragment() {
        childFragments.add(new OnlineOfficialFragment());
        childFragments.add(new OnlineCooperateFragment());
        childFragments.add(new OnlinePersonalFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_line_task_home, container, false);
        titleRadioGroup = (RadioGroup) view.findViewById(R.id.onLineTaskRadioGroup);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setChildTopState();
        getChildFragmentManager().beginTransaction().add(R.id.onLineTaskContentView, childFragments.get(currentIndex)).commit();

        // Checked before the listener is set, so that this does not switch again.
        titleRadioGroup.check(titleRadioGroup.getChildAt(currentIndex).getId());
        titleRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Runs when the system resumes this fragment, and when FragmentTabAdapter shows this tab
     * again. In the first case the children are resumed right after this by the system; in the
     * second they are already resumed, so the shown child's onResume is called here.
     */
    @Override
    public void onResume() {
        super.onResume();

        setChildTopState();
        BaseFragment child = childFragments.get(currentIndex);
        if (child.isResumed()) {
            child.onResume();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                showChild(i);
                break;
            }
        }
    }

    /**
     * A child shown for the first time gets its onResume from the system once it is added. One
     * that was added before is only shown again, which calls no lifecycle method, so its onResume
     * is called here, after its isTop is set.
     */
    private void showChild(int index) {
        FragmentManager fm = getChildFragmentManager();
        // Runs any add still pending, so that isAdded() tells whether the child is in.
        fm.executePendingTransactions();

        BaseFragment child = childFragments.get(index);
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(childFragments.get(currentIndex));
        currentIndex = index;
        setChildTopState();

        if (child.isAdded()) {
            ft.show(child);
            ft.commit();
            child.onResume();
        } else {
            ft.add(R.id.onLineTaskContentView, child);
            ft.commit();
        }
    }

    /**
     * The shown child takes this fragment's own isTop; the hidden ones are never top.
     */
    private void setChildTopState() {
        for (int i = 0; i < childFragments.size(); i++) {
            childFragments.get(i).isTop = isTop && i == currentIndex;
        }
    }
}
