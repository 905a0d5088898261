/*
 * Holds the text views of a title's detail panel and fills them from an HmvodTvDetailBean.
 */
package com.soltalix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.bean.HmvodTvDetailBean;

public class HmvodTvIntFragment extends BaseFragment {

    private TextView actorView;
    private TextView descriptionView;
    private TextView directorView;
    private TextView endDateView;
    private HmvodTvDetailBean hmvodTvDetailBean;
    private TextView localeView;
    private TextView titleView;
    private View view;
    private TextView yearView;
    private TextView classView;

    public static HmvodTvIntFragment newIntance() {
        return new HmvodTvIntFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up here, so setHmvodTvDetailBean can only be called after onCreateView
        // has run.
        this.view = inflater.inflate(R.layout.fragment_hmvod_tv_int, container, false);
        this.titleView = (TextView) this.view.findViewById(R.id.titleView);
        this.classView = (TextView) this.view.findViewById(R.id.classView);
        this.directorView = (TextView) this.view.findViewById(R.id.directorView);
        this.actorView = (TextView) this.view.findViewById(R.id.actorView);
        this.localeView = (TextView) this.view.findViewById(R.id.localeView);
        this.yearView = (TextView) this.view.findViewById(R.id.yearView);
        this.endDateView = (TextView) this.view.findViewById(R.id.endDateView);
        this.descriptionView = (TextView) this.view.findViewById(R.id.descriptionView);

        return this.view;
    }

    /**
     * Copies each field of the bean into its text view and keeps the bean in a field.
     */
    public void setHmvodTvDetailBean(HmvodTvDetailBean hmvodTvDetailBean) {
        this.hmvodTvDetailBean = hmvodTvDetailBean;
        this.titleView.setText(hmvodTvDetailBean.getTitle());
        this.classView.setText(hmvodTvDetailBean.getClassType());
        this.directorView.setText(hmvodTvDetailBean.getDirector());
        this.actorView.setText(hmvodTvDetailBean.getActor());
        this.localeView.setText(hmvodTvDetailBean.getLocale());
        this.yearView.setText(hmvodTvDetailBean.getYear());
        // The end-date view always shows "--"; the bean is not read for it.
        this.endDateView.setText("--");
        this.descriptionView.setText(hmvodTvDetailBean.getDescription());
    }
}
