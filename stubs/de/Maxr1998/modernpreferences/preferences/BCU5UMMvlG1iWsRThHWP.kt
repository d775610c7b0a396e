// Stand-in for the preference library's image preference: a row that shows an image.
package de.Maxr1998.modernpreferences.preferences

import de.Maxr1998.modernpreferences.Preference

class BCU5UMMvlG1iWsRThHWP(key: String) : Preference(key) {
    internal var image = 0
    internal var maxHeight = Int.MAX_VALUE

    fun h8ScCSCk2ncNfS0kZrts(image: Int) {
        this.image = image
    }

    fun vxwKCJwFcsrb9eQKDKaqBz934iMRQ(maxHeight: Int) {
        this.maxHeight = maxHeight
    }
}
