/*
 * Lists the stored suppliers in a vertical list on a screen for deleting suppliers, shown inside
 * DashBoardActivity. onCreateView inflates the layout, binds the annotated view fields, sets fonts
 * on the two headings, prepares the RecyclerView and fills it from the database. onActivityCreated
 * then hides the dashboard dropdown. The adapter receives this fragment along with the supplier
 * list.
 */
package com.selravex.quickb2b.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.adapter.DeleteSupplierAdapter;
import com.selravex.quickb2b.database.DBHelper;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.object.SupplierModel;

import java.util.ArrayList;

public class DeleteSupplierFragment extends Fragment {

    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.txtViewAddSupplier)
    TextView txtViewAddSupplier;
    @BindView(R.id.txtViewSupplierList)
    TextView txtViewSupplierList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Context context;
    DBHelper dbHelper;
    ArrayList<SupplierModel> arrayListSupplier;
    DeleteSupplierAdapter deleteSupplierAdapter;
    public DeleteSupplierFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delete_supplier, container, false);
        ((DashBoardActivity) getActivity()).hideShowPriceFromToolbar(false, 1, false);
        // Binding must happen before the font and RecyclerView steps below, since those fields
        // stay null until it runs.
        ButterKnife.bind(this, view);
        // The layout manager below is built from this context.
        context = view.getContext();

        FontHelper.applyFont(getActivity(), txtViewAddSupplier, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(getActivity(), txtViewSupplierList, FontHelper.FontType.FONT);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the list does not scroll on its own inside an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        // Runs after the layout manager is set, so the new adapter's rows can be laid out.
        getSupplierRecordFromDb();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((DashBoardActivity) getActivity()).hideShowDropdown(false);
    }

    public void showAlert() {
        AlertDialogManager.showAlertMessage(getActivity(), "You can not delete your current supplier.");
    }
    /**
     * Each call builds a new DBHelper, reads the full supplier list again and swaps in a new
     * adapter rather than updating the old one. It uses recyclerView, so it only works after
     * onCreateView has bound the views.
     */
    public void getSupplierRecordFromDb() {
        dbHelper = new DBHelper(getActivity());
        arrayListSupplier = dbHelper.getAllSupplierName();
        deleteSupplierAdapter = new DeleteSupplierAdapter(getActivity(), arrayListSupplier, this);
        recyclerView.setAdapter(deleteSupplierAdapter);
    }
}
