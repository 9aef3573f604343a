/*
 * Connects the dashboard activity's views to its fields and click handlers, and later disconnects
 * them. The two-argument constructor looks up every view by id in the given root: it assigns the
 * total-price texts and the price layout to the activity, and attaches a debounced click listener
 * to the price layout and to each navigation item, which forwards the click to the matching
 * activity method. Each clickable view is also kept in a field here, so that unbind can detach its
 * listener. unbind may run once; it clears the activity's fields and every stored view.
 */
package com.selravex.quickb2b.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class DashBoardActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity, or null once unbind has run; unbind uses null as its sign that the bindings
   * are already cleared.
   */
  private DashBoardActivity target;

  /**
   * Views that have listeners are kept here and not on the activity, because only unbind needs
   * them, to detach the listeners.
   */
  private View llayPriceView;

  private View navMyProduceListView;

  private View navSearchProduceView;

  private View imgViewBackView;

  private View txtViewDevelopedByView;

  private View txtViewDevelopedView;

  private View navMyAccountView;

  private View navFeaturedView;

  private View navLinkView;

  private View navInfoView;

  private View navLogoutView;

  private View navOrderView;

  private View navAZOrderView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's inflated layout
   * can be found; the layout must already be set.
   */
  public DashBoardActivity_ViewBinding(DashBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups and listener setup happen in this order, and the first missing or wrongly typed id
   * throws before any later binding, so a partly bound activity never gets its listeners.
   */
  public DashBoardActivity_ViewBinding(final DashBoardActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message thrown when the id is absent or
    // the view is not a TextView.
    target.txtTotalPrice = Utils.findRequiredViewAsType(source, R.id.txtTotalPrice, "field 'txtTotalPrice'", TextView.class);
    target.txtTotalPriceTitle = Utils.findRequiredViewAsType(source, R.id.txtTotalPriceTitle, "field 'txtTotalPriceTitle'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the same
    // view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.llayPrice, "field 'llayPrice' and method 'llayPriceClicked'");
    target.llayPrice = Utils.castView(view, R.id.llayPrice, "field 'llayPrice'", LinearLayout.class);
    llayPriceView = view;
    // The debouncing listener ignores a click that comes before the previous debounced click has
    // finished, so fast taps do not open screens twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no argument, unlike the navigation handlers below, which receive the
        // clicked view.
        target.llayPriceClicked();
      }
    });
    // The navigation items are bound to methods only: the activity gets no field for them, and
    // only this class keeps a reference.
    view = Utils.findRequiredView(source, R.id.navMyProduceList, "method 'navMyProduceList'");
    navMyProduceListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navMyProduceList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navSearchProduce, "method 'navSearchProduce'");
    navSearchProduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navSearchProduce(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgViewBack, "method 'imgViewBack'");
    imgViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgViewBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtViewDevelopedBy, "method 'txtViewDevelopedBy'");
    txtViewDevelopedByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtViewDevelopedBy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtViewDeveloped, "method 'txtViewDeveloped'");
    txtViewDevelopedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtViewDeveloped(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navMyAccount, "method 'navMyAccount'");
    navMyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navMyAccount(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navFeatured, "method 'navFeatured'");
    navFeaturedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navFeatured(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navLink, "method 'navLink'");
    navLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navLink(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navInfo, "method 'navInfo'");
    navInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navLogout, "method 'navLogout'");
    navLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navLogout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navOrder, "method 'navOrder'");
    navOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navAZOrder, "method 'navAZOrder'");
    navAZOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navAZOrder(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DashBoardActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the view tree be collected even if the activity
    // object outlives it.
    target.txtTotalPrice = null;
    target.txtTotalPriceTitle = null;
    target.llayPrice = null;

    // Each listener is removed before its reference is dropped, so a view that is still attached
    // can no longer call back into the activity.
    llayPriceView.setOnClickListener(null);
    llayPriceView = null;
    navMyProduceListView.setOnClickListener(null);
    navMyProduceListView = null;
    navSearchProduceView.setOnClickListener(null);
    navSearchProduceView = null;
    imgViewBackView.setOnClickListener(null);
    imgViewBackView = null;
    txtViewDevelopedByView.setOnClickListener(null);
    txtViewDevelopedByView = null;
    txtViewDevelopedView.setOnClickListener(null);
    txtViewDevelopedView = null;
    navMyAccountView.setOnClickListener(null);
    navMyAccountView = null;
    navFeaturedView.setOnClickListener(null);
    navFeaturedView = null;
    navLinkView.setOnClickListener(null);
    navLinkView = null;
    navInfoView.setOnClickListener(null);
    navInfoView = null;
    navLogoutView.setOnClickListener(null);
    navLogoutView = null;
    navOrderView.setOnClickListener(null);
    navOrderView = null;
    navAZOrderView.setOnClickListener(null);
    navAZOrderView = null;
  }
}
