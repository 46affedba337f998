/*
 * Binds each category's name into an item_category row, whose root the code treats as a TextView,
 * and reports taps to an optional listener. The listener gets the tapped adapter position and the
 * whole category list, so it can look up the category itself.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lanvivel.vido.particle.ly.lyrical.status.maker.R;
import lanvivel.vido.particle.ly.lyrical.status.maker.model.Category;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        /**
         * list is the adapter's own categories list, passed without a type parameter.
         */
        void onItemClick(int position, List list);
    }

    private final Activity activity;
    private final List<Category> categories;
    private OnItemClickListener onItemClickListener;

    public CategoryAdapter(Activity activity, List<Category> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(categories.get(position).getName());
        // The listener is read at tap time, so it may be set after binding; while none is set,
        // taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // getAdapterPosition gives the holder's current position rather than the one
                // captured at bind time; it is NO_POSITION (-1) once the item has been removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), categories);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
