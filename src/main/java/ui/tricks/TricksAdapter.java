/*
 * RecyclerView adapter for Trick2 items in item_trick rows. Each row shows the name, a done mark
 * and an icon picked by the trick's type. The white-text choice is fixed per adapter at
 * construction. Clicks on a row go to the listener, if one is set, with the row's adapter
 * position.
 */
package ui.tricks;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dfmv.skatetricks.R;

import model.Trick2;

import java.util.List;

public class TricksAdapter extends RecyclerView.Adapter<TricksAdapter.TrickViewHolder> {

    //    variaveis gloabais
    private List<Trick2> items;
    private LayoutInflater inflater;
    private TricksAdapter.OnItemClickListener listener;
    /**
     * Unboxed on every bind, so a null value throws NullPointerException there.
     */
    private Boolean useWhiteText;

//    constructor do adapter
    public TricksAdapter(Context context, List<Trick2> items, Boolean useWhiteText) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.useWhiteText = useWhiteText;
    }


    //    metodo para bindar com a lista de items
    public void bindItem(TrickViewHolder holder, int position) {
        Trick2 currentItem = items.get(position);
        String nome = currentItem.getName();
        holder.nameView.setText(nome);
        // Only true sets white, and false leaves the layout's colour. The flag never changes for
        // an adapter, so reused rows need no reset.
        if (useWhiteText) {
            holder.nameView.setTextColor(Color.WHITE);
        }
        // Both branches set visibility, so a reused row never keeps the previous item's mark. Done
        // values other than 1 hide it.
        if (currentItem.getDone() == 1) {
            holder.statusView.setVisibility(View.VISIBLE);
        }
        else {
            holder.statusView.setVisibility(View.GONE);
        }
        // Matches exact, case-sensitive strings. A type outside these six leaves whatever icon a
        // reused row already showed. A null type throws NullPointerException from the switch.
        switch (currentItem.getType()) {
            case "Flat":
                holder.iconView.setImageResource(R.drawable.ic_skateboard);
                break;
            case "Slide":
                holder.iconView.setImageResource(R.drawable.ic_slide);
                break;
            case "Grind":
                holder.iconView.setImageResource(R.drawable.ic_grind);
                break;
            case "Rampe":
                holder.iconView.setImageResource(R.drawable.ic_ramp);
                break;
            case "Grab":
                holder.iconView.setImageResource(R.drawable.ic_grab);
                break;
            case "Others":
                holder.iconView.setImageResource(R.drawable.ic_other);
                break;
        }

    }

    //retorna item da lista
    public Trick2 getItem(int id) {
        // Throws IndexOutOfBoundsException when id is outside the list.
        return items.get(id);
    }

    //contar quantos items editar na lsita
    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TrickViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public TrickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //        atribui o layout ao item do recycler view
        View itemView = inflater.inflate(R.layout.item_trick, parent, false);
        return new TrickViewHolder(itemView);
    }

    public class TrickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        ImageView iconView;
        ImageView statusView;

        TrickViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            iconView = itemView.findViewById(R.id.imageView8);
            statusView = itemView.findViewById(R.id.imageView9);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null){
                // getAdapterPosition is NO_POSITION (-1) if the row was removed before layout
                // caught up.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public void setOnItemClickListener(TricksAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }


}
