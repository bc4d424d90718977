/*
 * Loads country names, codes and flag drawable ids from three parallel resource arrays into
 * Country objects when constructed, then sorts them by name. The three getters all map that one
 * sorted list, so index i in names, codes and flags always refers to the same country.
 */
package app.country

import android.content.Context
import android.content.res.TypedArray
import com.itunestoppodcastplayer.app.R
import java.util.LinkedList

class CountryList(appContext: Context) {
    private val countries: MutableList<Country> = LinkedList()

    init {
        val countryNames = appContext.resources.getStringArray(R.array.country_list)
        val countryCodes = appContext.resources.getStringArray(R.array.country_code_list)
        //region Read resource from xml string array
        val countryFlags: TypedArray =
            appContext.resources.obtainTypedArray(R.array.country_flag_list)
        //endregion
        // Check if all array sizes are equal
        require(!(countryNames.size != countryCodes.size || countryNames.size != countryFlags.length())) { "Country/Region, codes and flags array sizes don't match!" }
        countries.clear()
        for (i in countryNames.indices) {
            countries.add(
                Country(
                    countryNames[i], countryCodes[i],
                    countryFlags.getResourceId(i, 0)
                )
            )
        }
        // Recycle the TypedArray
        countryFlags.recycle()
        // Sort in alphabetical order
        countries.sort()
    }

    fun getCountryNames(): List<String> {
        return countries.map {
            it.name
        }
    }

    /**
     * Returned as a primitive array, though it is built from the same sorted list as the other two
     * getters.
     */
    fun getFlagResIds(): IntArray {
        return countries.map {
            it.flagResId
        }.toIntArray()
    }

    fun getCountryCodes(): List<String> {
        return countries.map {
            it.code
        }
    }

}
