/*
 * Binds a list of link entries into a RecyclerView grid, where each cell shows either a bundled
 * icon picked by the entry's type string or, for any unmatched type, the raw link as text. A tap
 * reads the cell's position back from its tag. Entries of type "pdf" open through a chooser for a
 * PDF-typed view intent, or through a plain view intent when no activity matches. Every other
 * entry opens in WebLinkActivity. The list and context are kept from the constructor and read on
 * every bind, count and click.
 */
package com.selravex.quickb2b.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.WebLinkActivity;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.object.LinksModel;
import com.selravex.quickb2b.requestResponce.Const;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and each bind read it live.
     */
    ArrayList<LinksModel.Data.Pdf> linkModelArrayList;
    /**
     * Used for Picasso, fonts, the chooser title and starting activities, and also read by the
     * inner ViewHolder's constructor.
     */
    Context context;

    public PdfAdapter(ArrayList<LinksModel.Data.Pdf> linkModelArrayList, Context context) {
        this.linkModelArrayList = linkModelArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_social_grid_item, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // The position is stored on the view so the click handler can look up the entry when the
        // click happens.
        viewHolder.linView.setTag(position);
        viewHolder.imgSocialImg.setContentDescription(linkModelArrayList.get(position).getTitle());
        // Matching is exact and case-sensitive, with uppercase network names but lowercase "pdf";
        // a type of "Facebook" would fall through to the final branch and show its link as text.
        if (linkModelArrayList.get(position).getType().equals("FACEBOOK")) {
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.ic_fb).into(viewHolder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("LINKEDIN")) {
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.ic_linkdin).into(viewHolder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("TWITTER")) {
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.ic_twitter).into(viewHolder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("PINTEREST")) {
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.ic_pintrest).into(viewHolder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("YOUTUBE")) {
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.ic_you_tube).into(viewHolder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("GOOGLE")) {
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.ic_google).into(viewHolder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("INSTAGRAM")) {
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.ic_insta).into(viewHolder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("pdf")) {
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            viewHolder.txtTitlePdf.setVisibility(View.VISIBLE);
            viewHolder.txtTitlePdf.setText(linkModelArrayList.get(position).getTitle());
            viewHolder.txtViewSocialName.setTextColor(Color.BLACK);
            Picasso.with(context).load(R.mipmap.pdf).into(viewHolder.imgSocialImg);
        } else {
            // Unmatched types hide the image and show the link itself in white, with FONTROMED
            // replacing the FONT set in the ViewHolder constructor.
            viewHolder.imgSocialImg.setVisibility(View.GONE);
            viewHolder.txtViewSocialName.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setText(linkModelArrayList.get(position).getLink());
            viewHolder.txtViewSocialName.setTextColor(Color.WHITE);
            FontHelper.applyFont(context, viewHolder.txtViewSocialName, FontHelper.FontType.FONTROMED);
        }


        viewHolder.linView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shadows the bind parameter and unboxes the Integer tag set above.
                int position = (int) v.getTag();
                if (linkModelArrayList.get(position).getType().equals("pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The entry's link is parsed as the URI and paired with the PDF MIME type from
                    // Const.
                    intent.setDataAndType(Uri.parse(linkModelArrayList.get(position).getLink()), Const.MIME_PDF);
                    Intent chooser = Intent.createChooser(intent, context.getString(R.string.chooser_title));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run when the context is not an
                    // Activity.
                    chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The check queries the typed inner intent, not the chooser; if nothing
                    // handles it, the same URI is sent as an untyped view intent instead.
                    if (isActivityForIntentAvailable(context, intent)) {
                        context.startActivity(chooser);
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkModelArrayList.get(position).getLink())));
                    }

                } else {
                    // Non-PDF entries open inside the app, with the link passed under
                    // Const.KEY_LINK.
                    Intent i = new Intent(context, WebLinkActivity.class);
                    i.putExtra(Const.KEY_LINK, linkModelArrayList.get(position).getLink());
                    context.startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return linkModelArrayList.size();
    }

    /**
     * Returns true when at least one activity matches; MATCH_DEFAULT_ONLY limits results to
     * activities declaring CATEGORY_DEFAULT, the ones implicit startActivity can launch.
     */
    public boolean isActivityForIntentAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }


    /**
     * Non-static inner class so its constructor can reach the adapter's context field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgSocialImg)
        ImageView imgSocialImg;
        @BindView(R.id.linView)
        LinearLayout linView;
        @BindView(R.id.txtViewSocialName)
        TextView txtViewSocialName;
        @BindView(R.id.txtTitlePdf)
        TextView txtTitlePdf;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView, and it must run before the
            // font calls below, which use those fields.
            ButterKnife.bind(this, itemView);
            FontHelper.applyFont(context, txtTitlePdf, FontHelper.FontType.FONT);
            FontHelper.applyFont(context, txtViewSocialName, FontHelper.FontType.FONT);
        }
    }
}
