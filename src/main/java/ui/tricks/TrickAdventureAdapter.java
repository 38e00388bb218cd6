/*
 * RecyclerView adapter that lists Trick items in item_trick_adventure rows, each with a name, a
 * done mark and a lock icon. Binding only switches marks on, so it also turns off recycling for
 * every bound holder. This keeps one trick's state from showing on another. Row clicks go to the
 * listener with the adapter position and are ignored when no listener is set.
 */
package ui.tricks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dfmv.skatetricks.R;

import model.Trick;

import java.util.List;

public class TrickAdventureAdapter extends RecyclerView.Adapter<TrickAdventureAdapter.AdventureViewHolder> {

    private List<Trick> items;
    private LayoutInflater inflater;
    private OnItemClickListener listener;


    //    constructor do adapter
    public TrickAdventureAdapter(Context context, List<Trick> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public AdventureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
//        atribui o layout ao item do recycler view
        View itemView = inflater.inflate(R.layout.item_trick_adventure, parent, false);
        return new AdventureViewHolder(itemView);
    }

    //    metodo para bindar com a lista de items
    public void bindItem(AdventureViewHolder holder, int position) {
        Trick currentItem = items.get(position);
        String nome = currentItem.getName();
        holder.nameView.setText(nome);
        // Only a done value of exactly 1 shows the mark. Other values leave doneView as inflated.
        if (currentItem.getDone() == 1) {
            holder.doneView.setVisibility(View.VISIBLE);
        }
        // A locked value of 0 swaps in the open lock. Any other value keeps the inflated image.
        if (currentItem.getLocked()==0) {
            holder.lockView.setImageResource(R.drawable.ic_lock_open);
        }

        // Neither branch above resets its view, so a reused holder could keep a previous item's
        // mark or open lock. Marking the holder non-recyclable makes RecyclerView create fresh
        // holders instead.
        holder.setIsRecyclable(false);
    }

    //retorna item da lista
    public Trick getItem(int id) {
        return items.get(id);
    }

    //contar quantos items editar na lsita
    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AdventureViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public class AdventureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        ImageView doneView;
        ImageView lockView;

        AdventureViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            doneView = itemView.findViewById(R.id.ivDone);
            lockView = itemView.findViewById(R.id.ivLock);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The position is NO_POSITION (-1) when the row was removed before layout caught
                // up.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
}

}
