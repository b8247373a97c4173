package app.more

import androidx.fragment.app.Fragment
import com.zennoto.rentalcars.R

/**
 * The fourth page of MainActivity4: the settings page, shown for now with its title only.
 */
class FragmentPlaceholder : Fragment(R.layout.fragment_setting)
