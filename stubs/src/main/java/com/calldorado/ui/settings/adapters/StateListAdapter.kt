/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the single-choice list of
 * US states in LegislationBottomSheet; a tap checks the row and reports its state.
 */
package com.calldorado.ui.settings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.calldorado.util.LegislationUtil.UsaStates

class StateListAdapter(
    private val states: List<UsaStates>,
    private val onStateSelected: (UsaStates) -> Unit
) : RecyclerView.Adapter<StateListAdapter.Holder>() {

    private var selected = RecyclerView.NO_POSITION

    class Holder(val row: CheckedTextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
    )

    override fun getItemCount() = states.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.row.text = states[position].value
        holder.row.isChecked = position == selected
        holder.row.setOnClickListener {
            val old = selected
            selected = holder.bindingAdapterPosition
            if (old != RecyclerView.NO_POSITION) notifyItemChanged(old)
            notifyItemChanged(selected)
            onStateSelected(states[selected])
        }
    }
}
