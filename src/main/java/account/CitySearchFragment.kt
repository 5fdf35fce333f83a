/*
 * Shows a searchable list of options and hands the chosen one back to a caller. Text typed in the
 * top bar's search field goes to a CitySearchManager, and its successful results replace the items
 * of the OptionsAdapter shown in the recycler view. The suppressSearch gate starts closed:
 * onCreateView resets the field and posts startSearch, which opens the gate and runs one search
 * with the current text. A selection goes to the registered OptionListener. clearSearchAndBack
 * then closes the gate before clearing the text, so the clear starts no search, and pops the back
 * stack.
 */
package account

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.loginccid.Backend.API.ApiCode
import app.auth.BackgroundFactory
import app.auth.DataOption
import com.fennenex.loginccid.Backend.CityData
import com.fennenex.loginccid.Backend.CitySearchManager
import com.fennenex.loginccid.CustomView.CustomTopBar
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.R
import picker.OptionsAdapter

/**
 * Allow the user to search and select a option.
 */
class CitySearchFragment : Fragment(), OptionsAdapter.Listener
{
    lateinit var recyclerView: RecyclerView

    lateinit var backButton: ImageView
    lateinit var topBar: CustomTopBar

    private var adapter: OptionsAdapter? = null
    private var options= arrayListOf<DataOption>()
    private var listener: OptionListener? = null
    var searchManager: CitySearchManager? = null

    // In order to avoid search the empty string at the fragment creation,
    // this flag suppresses searches on text changes until the delayed search runs;
    var suppressSearch = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View =
            inflater.inflate(R.layout.city_search, container, false)
        // Uses iconTint when it is non-null and falls back to hintRes otherwise; both reads assert
        // that iconSpec is non-null.
        val statusBarColor =
            AppConfig.getInstance().iconSpec!!.iconTint ?:
            AppConfig.getInstance().iconSpec!!.hintRes
        applyStatusBarColor(  statusBarColor)

        this.recyclerView = view.findViewById(R.id.options_list)
        this.backButton = view.findViewById(R.id.back_button)
        topBar = view.findViewById(R.id.top_bar)

        // Only ApiCode.NO_ERROR results reach the list; any other code leaves the current items on
        // screen.
        searchManager = CitySearchManager(object : CitySearchManager.SearchListener{
            override fun onCitySearchResult(result: ArrayList<CityData>?, apiCode: ApiCode?) {
                if (apiCode == ApiCode.NO_ERROR){
                    updateOptions(result)
                }
            }
        })


        topBar.barColor = ContextCompat.getColor(activity!!, R.color.primary)

        topBar.searchBar.apply {
            val colorSecondary = ContextCompat.getColor(activity!!, R.color.secondary)
            background = BackgroundFactory.create(
                ContextCompat.getColor(activity!!, R.color.primary),
                colorSecondary,
                colorSecondary,
                colorSecondary,
                0,
                0F
            )
            hint = resources.getString(R.string.searchHint)
            addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(s: Editable) {

                    // afterTextChanged also fires for programmatic edits such as setText and
                    // clear, so the gate is what keeps those from searching.
                    if(!suppressSearch) {
                        searchManager?.search(text.toString())
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
        }

        // Show the option to be selected
        adapter = OptionsAdapter(options, this)
        with(recyclerView){
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
            // The qualified this is needed because inside with(recyclerView) a bare adapter would
            // mean RecyclerView.adapter itself.
            adapter = this@CitySearchFragment.adapter
        }

        // Add a event listener to the back button
        with(backButton) {
            background = ContextCompat.getDrawable(activity!!,R.drawable.backButton)
            setOnClickListener {
                handleBackClick(it)
            }
        }

        // Listener to the back event
        view.setOnKeyListener { v, keyCode, event ->
            handleKeyBack(v, keyCode, event)
        }

        // Reset search bar
        topBar.searchBar.setText("")

        // Real search will be triggered by the timer
        Handler().postDelayed({startSearch()}, 1)
        // Searching only starts in startSearch(), which the posted Handler callback calls after the
        // setText("") reset has already been ignored.
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun clearSearchAndBack() {
        // Closed before clearing, because clearing the text fires afterTextChanged, and with the
        // gate open that would start a search for the empty string.
        suppressSearch = true
        topBar.searchBar.text?.clear()
        val fm = fragmentManager
        // Pops only when there is an entry; with an empty back stack the fragment stays where it
        // is.
        if (fm != null && fm.backStackEntryCount > 0) {
            fm.popBackStack()
        }
    }

    private fun handleBackClick(v: View) {
        clearSearchAndBack()
    }

    // On back key release it pops and returns false when there is an entry, and returns true with
    // an empty stack, consuming the event. Other keys and key-down events return false.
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


    /**
     * Start search
     */
    private fun startSearch() {
        suppressSearch = false
        topBar.searchBar.apply {
            focusWithKeyboard()
        }
        // Force one search with the current (empty) text
        searchManager?.search(topBar.searchBar.text.toString())
    }

    // The status bar colour is applied only when the window drops the translucent flag and draws
    // system bar backgrounds, so both flag changes must come first. This requires an attached
    // activity.
    fun applyStatusBarColor(color: Int) {
        activity!!.window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
        }
    }

    // The listener is notified before the fragment clears its search and leaves the back stack.
    override fun onOptionSelected(data: DataOption) {
        // Update
        listener?.onOptionChosen(data)
        // Hide current fragment
        clearSearchAndBack()
    }

    /**
     * on options search return
     */
    fun updateOptions(result: Any?) {
        // Expects result to be an ArrayList<DataOption>; the unchecked cast throws on null or on
        // any other type.
        if(adapter == null) {
            adapter = OptionsAdapter(result as ArrayList<DataOption>, this)
        }
        adapter?.updateItems(result as ArrayList<DataOption>)
    }


    // Holds a single listener, and a later call replaces the earlier one.
    fun setListener(listener: OptionListener) {
        this.listener = listener
    }

    interface OptionListener{
        fun onOptionChosen(option: DataOption)
    }


}
