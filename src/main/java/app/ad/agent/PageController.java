/*
 * Tracks one page's view binding and forwards lifecycle calls to an optional listener, doing
 * nothing when no listener is set. A view is bound at most once until unbind clears it, after
 * which load still refuses to run again.
 */
package app.ad.agent;

import com.eedong.StringConverter;

/**
 * Function:单个页面的控制类
 */
public class PageController {
    /**
     * Sent to the view converted through StringConverter as its page name, and raw as its name.
     */
    public String pageName = "";
    public PageView view = null;
    public AdListener listener = null;
    public int stage = -1;

    public interface AdListener {
        void onLoaded();
        void onShow();
        void hide();
        void updateData(PageData data);
        void onClose();
        void setData(PageData data);
        void onLoadResult(boolean viewBound);

        void initialize();
    }

    /**
     * Binding happens only while no view is held, so a second call is ignored; a bound view gets
     * state 1.
     */
    public void bindView(PageView view) {
        if(this.view == null) {
            this.view = view;
            this.view.setPageName(getPageName());
            this.view.setName(this.pageName);
            this.view.setState(1);
        }
    }

    public void setData(PageData data) {
        if (this.listener != null) {
            this.listener.setData(data);
        }
    }

    public void close() {
        if (this.listener != null) {
            this.listener.onClose();
        }
        // The listener hears onClose before destroy, because unbind sets it to null.
        this.destroy();
    }

    public int getStage() {
        return this.stage;
    }

    public void updateData(PageData data) {
        if(this.listener != null) {
            this.listener.updateData(data);
        }
    }

    public void destroy() {
        this.unbind();
    }

    /**
     * Set only by load and never reset, not even by unbind.
     */
    public boolean initialized = false;

    public void initialize() {
        if(this.listener != null) {
            this.listener.initialize();
        }
    }

    public void show() {
        if(this.listener != null) {
            this.listener.onShow();
        }
    }


    public void hide() {
        if(this.listener != null) {
            this.listener.hide();
        }
    }

    public void load(PageView view) {
        // A second call returns at once, whatever view it is given.
        if(this.initialized) return;
        this.initialized = true;
        if (view != null && this.view == null) {
            this.bindView(view);
            if (this.listener != null) {
                this.listener.onLoaded();

            }
        }
        if (this.listener != null) {
            // Reports true if any view is held, even one bound before this call.
            this.listener.onLoadResult(this.view != null);
        }

    }

    public PageView getView() {
        return this.view;
    }

    public String getPageName() {
        return StringConverter.convert(this.pageName);
    }

    public void unbind() {
        PageControllerRegistry.getInstance().unregister(this);
        if (this.view != null) {
            this.view.setState(0);
        }

        // With view and listener cleared, later forwarding calls do nothing.
        this.view = null;
        this.listener = null;
    }

    /**
     * Unlike load, this ignores initialized and skips onLoadResult.
     */
    public void attach(PageView newAdInfo) {
        // Binds only when no view is held and the argument is not null.
        if (this.view == null && newAdInfo != null) {
            this.bindView(newAdInfo);
            if (this.listener != null) {
                this.listener.onLoaded();
            }
        }
    }
}
