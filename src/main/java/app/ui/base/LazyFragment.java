package app.ui.base;

/**
 * Page fragment that loads its data the first time it is shown (loadData runs once per view).
 */
public abstract class LazyFragment extends BaseFragment2 {
    public boolean loaded;

    public abstract void loadData();

    @Override
    public void initListener() {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }
}
