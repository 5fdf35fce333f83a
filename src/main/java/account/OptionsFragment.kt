/*
 * Shows a fixed list of options with no search and reports the one the user picks. The caller
 * fills options before the view is created, and onCreateView builds the OptionsAdapter on that
 * list. A pick is forwarded to OptionListener.onOptionPicked, and then the back stack is popped.
 * The top bar's left button and the hardware back key also pop.
 */
package account

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.auth.DataOption
import com.fennenex.loginccid.CustomView.CustomTopBar
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.R
import picker.OptionsAdapter

    class OptionsFragment : Fragment(), OptionsAdapter.Listener
    {
        lateinit var recyclerView: RecyclerView

        lateinit var topBar: CustomTopBar
        private var adapter: OptionsAdapter? = null
        // It may hold null as a type but must be non-null by onCreateView, where it is asserted
        // with !!.
        var options: ArrayList<DataOption>? = arrayListOf()
        private var listener: OptionListener? = null

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Inflate the layout for this fragment
            val view: View =
                inflater.inflate(R.layout.options, container, false)
            // Uses iconTint when it is set and hintRes otherwise.
            applyStatusBarColor(  AppConfig.getInstance().iconSpec!!.iconTint ?: AppConfig.getInstance().iconSpec!!.hintRes)

            this.recyclerView = view.findViewById(R.id.options_list)

            topBar = view.findViewById(R.id.top_bar)


            topBar.apply {
                barColor = AppConfig.getInstance().iconSpec!!.labelRes
                setTitle(this@OptionsFragment.resources.getText(R.string.title).toString())
                setLeftButtonClickListener {
                    handleBackClick()
                }
            }

            // Show the option to be selected
            with(recyclerView){
                layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
            }

            adapter = OptionsAdapter(options!!, this)
            recyclerView.adapter = adapter

            // Listener to the back event
            view.setOnKeyListener { v, keyCode, event ->
                handleKeyBack(v, keyCode, event)
            }
            return view
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        // Does nothing when there is no fragment manager or the back stack is empty.
        fun popBackIfNotEmpty() {
            val fm = fragmentManager
            if (fm != null && fm.backStackEntryCount > 0) {
                fm.popBackStack()
            }
        }

        private fun handleBackClick() {
            popBackIfNotEmpty()
        }

        // Back key release pops and returns false when there is an entry; with an empty stack it
        // returns true so the event is consumed.
        private fun handleKeyBack(v: View, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                val fm = fragmentManager!!
                if (fm.backStackEntryCount > 0) {
                    fm.popBackStack()
                } else {
                    return true
                }
            }
            return false
        }

        // Both flag changes are needed for statusBarColor to show.
        fun applyStatusBarColor(color: Int) {
            activity!!.window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = color
            }
        }

        // The listener runs before the pop, so it sees the choice while this fragment is still on
        // the stack.
        override fun onOptionSelected(data: DataOption) {
            // Update
            listener?.onOptionPicked(data)
            popBackIfNotEmpty()
        }

        fun setListener(listener: OptionListener) {
            this.listener = listener
        }

        interface OptionListener{
            fun onOptionPicked(option: DataOption)
        }


    }
