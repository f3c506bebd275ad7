package app.ui;

import app.log.Logger;
import app.log.LoggerFactory;

import N7.a_2;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;

/**
 * Subclasses supply the layout through getLayoutResId. They set up views in onViewInflated, which
 * runs after rootView is inflated and the close button is wired.
 */
public abstract class BaseFragment extends Fragment {

    protected final SwagIQApplication application = SwagIQApplication.getInstance();
    protected final a_2 disposables = new a_2();
    protected final Logger log = LoggerFactory.getLogger(getClass());

    protected int screenWidth;

    protected View rootView;

    private final DialogHelper dialogs = new DialogHelper(r());

    public DisplayMetrics displayMetrics;

    protected void onViewInflated() {


     }

    protected abstract int getLayoutResId();

    protected BaseFragment() {

    }

    @Override
    public void S0() {

        super.S0();

        log.info("onStart");

    }

    @Override
    public void T0() {

        super.T0();

        log.info("onStop");

    }

    @Override
    public void Q0() {

        super.Q0();

        log.info("onResume");
    }

    @Override
    public void L0() {

        super.L0();

        log.info("onPause");
    }

    @Override
    public void A0() {

        super.A0();

        // disposables is disposed here and never recreated in this class.
        disposables.dispose();
    }

    public void onClickClose(@NonNull final View view) {
        l().getSupportFragmentManager().W0();
    }

    @Override
    public void v0(final Bundle savedInstanceState) {

        super.v0(savedInstanceState);

        log.info("onCreate");

        displayMetrics = O().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // attachToRoot is false; the returned view is handed back to the fragment framework rather
        // than added to container here.
        rootView = inflater.inflate(getLayoutResId(), container, false);

        // The close button is optional, and layouts without ibtn_close get no handler.
        View view = rootView.findViewById(R.id.ibtn_close);
        if (view != null) {
            view.setOnClickListener(this::onClickClose);
        }

        onViewInflated();

        return rootView;
    }

}
