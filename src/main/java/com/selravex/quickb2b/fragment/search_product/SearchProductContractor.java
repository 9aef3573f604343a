/*
 * Pairs a view with a presenter for loading categories: the presenter's getCategory starts the
 * request, and the view receives the outcome through a success callback with the list, a failure
 * callback, or an internet-error callback.
 */
package com.selravex.quickb2b.fragment.search_product;

import java.util.ArrayList;

public interface SearchProductContractor {

    interface View {
        void getCategorySuccess(ArrayList<CategoryModel.Category> category);

        void getCategoryFailure();

        void getCategoryInternetError();
    }

    interface Presenter {
        void getCategory();
    }
}
