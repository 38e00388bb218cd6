/*
 * RecyclerView adapter that shows the names of a list of Trick2 items, one item_trick_done row per
 * item. Clicking a row reports its view and current adapter position to the listener set through
 * setOnItemClickListener, and clicks are ignored without one. The list is the caller's, held by
 * reference, so changes to it show only after the adapter is notified.
 */
package ui.tricks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dfmv.skatetricks.R;

import model.Trick2;

import java.util.List;

public class DoneTricksAdapter extends RecyclerView.Adapter<DoneTricksAdapter.DoneViewHolder> {

    private List<Trick2> items;
    private LayoutInflater inflater;
    private DoneTricksAdapter.OnItemClickListener listener;
    private Boolean highlight;


    //    constructor do adapter
    public DoneTricksAdapter(Context context, List<Trick2> items, Boolean highlight) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.highlight = highlight;
    }

    //    metodo para bindar com a lista de items
    public void bindItem(DoneViewHolder holder, int position) {
        // Only the text is set, so a reused row needs nothing reset.
        Trick2 currentItem = items.get(position);
        String nome = currentItem.getName();
        holder.nameView.setText(nome);
    }


    //retorna item da lista
    public Trick2 getItem(int id) {
        // Throws IndexOutOfBoundsException for an id outside the list.
        return items.get(id);
    }

    //contar quantos items editar na lsita
    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DoneViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public DoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //        atribui o layout ao item do recycler view
        View itemView = inflater.inflate(R.layout.item_trick_done, parent, false);
        return new DoneViewHolder(itemView);
    }

    public class DoneViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;

        DoneViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition is NO_POSITION (-1) when the row was removed and layout has
                // not caught up yet, so a listener that indexes the list should check for it.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public void setOnItemClickListener(DoneTricksAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

}
