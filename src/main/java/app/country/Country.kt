package app.country

class Country(val name: String, val code: String, val flagResId: Int) :
    Comparable<Country> {

    /**
     * Comparing by the name (case sensitive) alphabetically.
     */
    override fun compareTo(other: Country): Int {
        // String.compareTo orders by UTF-16 code unit, so uppercase initials sort before lowercase
        // ones.
        return name.compareTo(other.name)
    }
}
