/*
 * Base fragment that inflates getLayoutId() with the context it is attached to and passes the new
 * view to initViews every time the view is created.
 */
package com.tortenex.wanya.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * active is true from onAttach, and again each time the view is made, until onDestroyView. context is
 * null after onDetach.
 */
public abstract class BaseFragment extends Fragment {
    protected boolean active = true;
    protected int nextPage = 0;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.active = true;
        this.context = context;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        active = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        active = false;
        context = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // context is set in onAttach, which runs before this. Inflating with a null parent ignores
        // container, so the root's layout_ attributes are dropped.
        return View.inflate(context, getLayoutId(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        active = true;
        // active is set before initViews, so setup code that checks it sees true even when the
        // view is recreated after onDestroyView.
        initViews(view);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View v);
}
