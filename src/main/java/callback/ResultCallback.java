/*
 * Declares the single-method action type that presenters run against their attached view.
 */
package callback;

/**
 * An action run against a presenter's view (see presenter.BasePresenter.ifViewAttached). The view
 * arrives as a plain Object, so each action casts it to the view interface it needs.
 */
public interface ResultCallback {
    void onResult(Object view);
}
