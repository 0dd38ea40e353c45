/*
 * Shows a list of expandable cards, each with a title, an icon and up to four labelled image rows,
 * where tapping a row opens an activity picked by that row's id string. onCreateViewHolder
 * inflates item_faq_list1, and onBindViewHolder fills the card from result[position] and wires its
 * listeners. Whether each card is open is kept in expandState: the expandable layout's listener
 * writes it, and each bind reads it back to restore the open state and the arrow's angle.
 * createRotateAnimator turns the button layout through 180 degrees whenever a card opens or
 * closes.
 */
package com.zenlato.LaxmiGames.Adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.aakira.expandablelayout.ExpandableLayout
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter
import com.github.aakira.expandablelayout.ExpandableLinearLayout
import com.github.aakira.expandablelayout.Utils
import com.zenlato.LaxmiGames.AddMoney
import com.zenlato.LaxmiGames.BankAccount
import com.zenlato.LaxmiGames.Model.DarwerListCourse
import com.zenlato.LaxmiGames.R
import com.zenlato.LaxmiGames.Statement
import com.zenlato.LaxmiGames.TransferPoints
import com.zenlato.LaxmiGames.Withdrawfund

class FAQRecyclertestAdapter(
    val context: Context, val result: List<DarwerListCourse>
) : RecyclerView.Adapter<FAQRecyclertestAdapter.ViewHolder>() {

    /**
     * Keyed by adapter position; a position with no entry reads as false, so every card starts
     * collapsed until it is opened once.
     */
    private val expandState = SparseBooleanArray()

    /**
     * Finds every child view once, when the row is inflated, so that binding only has to set
     * values and listeners.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var img1: ImageView = v.findViewById(R.id.img1)
        var img2: ImageView = v.findViewById(R.id.img2)
        var img3: ImageView = v.findViewById(R.id.img3)
        var img4: ImageView = v.findViewById(R.id.img4)
        var img5: ImageView = v.findViewById(R.id.img5)
        var img6: ImageView = v.findViewById(R.id.img6)
        var imgicon: ImageView = v.findViewById(R.id.imgicon)
        var rl1: RelativeLayout = v.findViewById(R.id.rl1)
        var rl2: RelativeLayout = v.findViewById(R.id.rl2)
        var rl3: RelativeLayout = v.findViewById(R.id.rl3)
        var rl4: RelativeLayout = v.findViewById(R.id.rl4)
        var rl5: RelativeLayout = v.findViewById(R.id.rl5)
        var rl6: RelativeLayout = v.findViewById(R.id.rl6)
        var question: TextView = v.findViewById(R.id.question)
        var tvdayS1: TextView = v.findViewById(R.id.tvdayS1)
        var tvdaym1: TextView = v.findViewById(R.id.tvdaym1)
        var tvdayt1: TextView = v.findViewById(R.id.tvdayt1)
        var tvdayw1: TextView = v.findViewById(R.id.tvdayw1)
        var tvdayth1: TextView = v.findViewById(R.id.tvdayth1)
        var tvdayf1: TextView = v.findViewById(R.id.tvdayf1)
        var buttonLayout: RelativeLayout = v.findViewById(R.id.button)
        var expandableLayout: ExpandableLinearLayout = v.findViewById(R.id.expandableLayout)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_faq_list1, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val course = result[position]
        // Holders are kept out of the recycle pool, so a row made VISIBLE for one item is never
        // reused for another item whose text is empty, and the listeners that capture position
        // stay with their own card.
        holder.setIsRecyclable(false)
        holder.question.text = course.name

        // Only the first card gets the wallet icon; every later card gets the bank icon.
        if (position == 0) {
            holder.imgicon.setImageResource(R.drawable.ic_baseline_account_balance_wallet_24)
        } else {
            holder.imgicon.setImageResource(R.drawable.ic_baseline_account_balance_24)
        }

        // A row is filled and made visible only when its label is non-empty; rows with an empty
        // label are left at the visibility the layout gives them.
        if (course.s1 != "") {
            Glide.with(holder.img1.context).load(result[position].img1)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img1)
            holder.rl1.visibility = View.VISIBLE
            holder.tvdayS1.text = course.s1
        }
        if (course.s2 != "") {
            holder.rl2.visibility = View.VISIBLE
            Glide.with(holder.img2.context).load(result[position].img2)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img2)
            holder.tvdaym1.text = course.s2
        }
        if (course.s3 != "") {
            holder.rl3.visibility = View.VISIBLE
            Glide.with(holder.img3.context).load(result[position].img3)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img3)
            holder.tvdayt1.text = course.s3
        }
        if (course.s4 != "") {
            holder.rl4.visibility = View.VISIBLE
            Glide.with(holder.img4.context).load(result[position].img4)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img4)
            holder.tvdayw1.text = course.s4
        }

        // The library is told that it sits in a RecyclerView before the saved state is applied
        // with setExpanded below.
        holder.expandableLayout.setInRecyclerView(true)
        holder.expandableLayout.setInterpolator(course.interpolator)
        // Reapplies the stored state, so a card opened before a rebind comes back open.
        holder.expandableLayout.setExpanded(expandState[position])
        // onPreOpen and onPreClose fire before the layout animates, so the arrow turns alongside
        // it and the state is saved under the position captured at bind time.
        holder.expandableLayout.setListener(object : ExpandableLayoutListenerAdapter() {
            override fun onPreOpen() {
                createRotateAnimator(holder.buttonLayout, 0f, 180f).start()
                expandState.put(position, true)
            }

            override fun onPreClose() {
                createRotateAnimator(holder.buttonLayout, 180f, 0f).start()
                expandState.put(position, false)
            }
        })
        // Sets the angle directly, with no animation, so the arrow matches the restored state:
        // open gives 180, closed gives 0.
        holder.buttonLayout.rotation = if (expandState[position]) 180f else 0f
        // The arrow button and the title both toggle the same card.
        holder.buttonLayout.setOnClickListener {
            onClickButton(
                holder.expandableLayout
            )
        }
        holder.question.setOnClickListener {
            onClickButton(
                holder.expandableLayout
            )
        }
        // Ids are compared as strings: "7" opens BankAccount, "3" opens AddMoney, and any other
        // value does nothing.
        holder.tvdayS1.setOnClickListener {
            Log.e("tvdayS1", "     " + result[position].id1)
            if (result[position].id1 == "7") {
                val intent = Intent(context, BankAccount::class.java)
                context.startActivity(intent)
            } else if (result[position].id1 == "3") {
                val intent = Intent(context, AddMoney::class.java)
                context.startActivity(intent)
            }
        }
        // For the second row, id2 "4" opens Withdrawfund and "8" opens the first UPI entry.
        holder.tvdaym1.setOnClickListener {
            Log.e("tvdayS1", "   wew  " + result[position].id1)
            if (result[position].id2 == "4") {
                val intent = Intent(context, Withdrawfund::class.java)
                context.startActivity(intent)
            } else if (result[position].id2 == "8") {
                val intent = Intent(context, BankAccount::class.java)
                // All three UPI entries open BankAccount and differ only by the
                // "upi_type" extra, "1", "2" or "3".
                intent.putExtra("upi_type", "1")
                context.startActivity(intent)
            }
        }
        // For the third row, id3 "5" opens Statement with the "screen" extra set to "2", and "9"
        // opens the second UPI entry.
        holder.tvdayt1.setOnClickListener {
            if (result[position].id3 == "5") {
                val intent = Intent(context, Statement::class.java)
                intent.putExtra("screen", "2")
                context.startActivity(intent)
            } else if (result[position].id3 == "9") {
                val intent = Intent(context, BankAccount::class.java)
                intent.putExtra("upi_type", "2")
                context.startActivity(intent)
            }
        }
        // For the fourth row, id4 "6" opens TransferPoints and "10" opens the third UPI entry.
        holder.tvdayw1.setOnClickListener {
            if (result[position].id4 == "6") {
                val intent = Intent(context, TransferPoints::class.java)
                context.startActivity(intent)
            } else if (result[position].id4 == "10") {
                val intent = Intent(context, BankAccount::class.java)
                intent.putExtra("upi_type", "3")
                context.startActivity(intent)
            }
        }
    }

    /**
     * Toggling runs the listener set in onBindViewHolder, which both animates the arrow and
     * records the new state.
     */
    private fun onClickButton(expandableLayout: ExpandableLayout) {
        expandableLayout.toggle()
    }

    /**
     * One card for each entry in result.
     */
    override fun getItemCount(): Int = result.size


    /**
     * Builds, but does not start, a linear 300 ms animation of the view's "rotation" property;
     * callers start it themselves.
     */
    fun createRotateAnimator(target: View, from: Float, to: Float): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(target, "rotation", from, to)
        animator.duration = 300
        animator.interpolator = Utils.createInterpolator(Utils.LINEAR_INTERPOLATOR)
        return animator
    }
}
