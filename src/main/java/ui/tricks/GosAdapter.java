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

import model.Player;

import java.util.List;

/**
 * Lists players with their name and collected letters.
 */
public class GosAdapter extends RecyclerView.Adapter<GosAdapter.GosViewHolder> {

    private List<Player> items;
    private LayoutInflater inflater;
    private GosAdapter.OnItemClickListener listener;


    //    constructor do adapter
    public GosAdapter(Context context, List<Player> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    //    metodo para bindar com a lista de items
    public void bindItem(GosViewHolder holder, int position) {
        Player currentItem = items.get(position);
        //definir nome element
        holder.nameView.setText(currentItem.getName());
        // An empty letters string shows the layout's own placeholder, also in a reused row.
        if (!currentItem.getLetters().equals("")) {
            //definir letras que ja tem
            holder.lettersView.setText(currentItem.getLetters());

        } else holder.lettersView.setText("-");
        // The complete word turns the letters red and swaps the image. Other values get the
        // name's colour and no image back, as a reused row may have shown an eliminated player.
        if (currentItem.getLetters().equals("S-K-A-T-E")) {
            holder.lettersView.setTextColor(Color.parseColor("#d63031"));
            holder.imageView.setImageResource(R.drawable.ic_d4);
        } else {
            holder.lettersView.setTextColor(holder.nameView.getTextColors());
            holder.imageView.setImageDrawable(null);
        }

    }

    //retorna item da lista
    public Player getItem(int id) {
        return items.get(id);
    }

    //contar quantos items editar na lsita
    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GosViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public GosAdapter.GosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //        atribui o layout ao item do recycler view
        View itemView = inflater.inflate(R.layout.item_gos, parent, false);
        return new GosViewHolder(itemView);
    }

    public class GosViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        TextView lettersView;
        ImageView imageView;

        GosViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            lettersView = itemView.findViewById(R.id.tvLetters);
            imageView = itemView.findViewById(R.id.imageView10);
            // Both views get this handler, but onClick only forwards taps on the letters view.
            itemView.setOnClickListener(this);
            lettersView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps on the row outside tvLetters do nothing.
            if (view.getId() == R.id.tvLetters) {
                if (listener != null) {
                    listener.onItemClick(view, getAdapterPosition());
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

public void setOnItemClickListener(GosAdapter.OnItemClickListener listener) {
    this.listener = listener;
}


}
