/*
 * Base fragment that inflates the layout named by getLayoutResId, wires an optional close button
 * to pop the activity's back stack, then calls the onViewInflated hook. It logs lifecycle steps,
 * reads screen metrics in onCreate and disposes its subscription bag in onDestroy.
 */
package app.ui;

import app.log.Logger;
import app.log.LoggerFactory;

import io.reactivex.disposables.CompositeDisposable;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;

public abstract class BaseFragment extends Fragment {

    protected final SwagIQApplication application = SwagIQApplication.getInstance();
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected final Logger log = LoggerFactory.getLogger(getClass());

    protected int screenWidth;

    protected View rootView;

    private final DialogHelper dialogs = new DialogHelper(getContext());

    public DisplayMetrics displayMetrics;

    /**
     * Hook called from onCreateView after rootView is set, so overrides can look up views in it.
     * It is empty by default.
     */
    protected void onViewInflated() {


     }

    protected abstract int getLayoutResId();

    protected BaseFragment() {

    }

    @Override
    public void onStart() {

        super.onStart();

        log.info("onStart");

    }

    @Override
    public void onStop() {

        super.onStop();

        log.info("onStop");

    }

    @Override
    public void onResume() {

        super.onResume();

        log.info("onResume");
    }

    @Override
    public void onPause() {

        super.onPause();

        log.info("onPause");
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        disposables.dispose();
    }

    public void onClickClose(@NonNull final View view) {
        // Pops the back stack of the host activity's fragment manager. requireActivity throws when
        // the fragment is not attached.
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        log.info("onCreate");

        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the view itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);

        // Layouts without this id get no close handler.
        View view = rootView.findViewById(R.id.ibtn_close);
        if (view != null) {
            view.setOnClickListener(this::onClickClose);
        }

        onViewInflated();

        return rootView;
    }

}
