/*
 * Shows each page of a PDF as a zoomable image inside a card, one row per page. `renderer` must be
 * set before the list is laid out, because the item count comes from its page count. Each bind
 * opens the page, renders it into a new bitmap the size of the page, closes the page and puts the
 * bitmap in the card's only child.
 */
package br.com.bradafen.adapters;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.widgets.ZoomageView;

public class PdfPageAdapter extends RecyclerView.Adapter<PdfPageAdapter.PageViewHolder> {

    public PdfRenderer renderer;

    @Override
    public int getItemCount() {
        return renderer.getPageCount();
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        PageViewHolder pageHolder = (PageViewHolder) holder;

        PdfRenderer.Page page = renderer.openPage(position);

        // A new bitmap is allocated on every bind at the page's own size. An A4 page of 595×842
        // points takes about 2 MB at 4 bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        // With null clip and null transform, the whole page is scaled to fill the bitmap.
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // `PdfRenderer` allows only one open page at a time, so the page must be closed before the
        // next `openPage`.
        page.close();

        ((ZoomageView) pageHolder.card.getChildAt(0)).setImageBitmap(bitmap);
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        CardView view = new CardView(parent.getContext(), null);
        // The elevation, radius and margins are raw pixel values, not dp.
        view.setCardElevation(8);
        view.setPadding(0, 0, 0, 1);
        view.setRadius(6.0f);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(10, 5, 10, 5);
        view.setLayoutParams(params);

        ZoomageView imageView = new ZoomageView(parent.getContext());
        imageView.setAdjustViewBounds(true);
        // The zoom view is the card's only child, which binding reads at index 0.
        view.addView(imageView);

        PageViewHolder holder = new PageViewHolder(view);
        holder.card = view;

        return holder;
    }

    public static class PageViewHolder extends RecyclerView.ViewHolder {
        public CardView card;

        public PageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
