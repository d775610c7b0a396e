// Stand-in for the preference library's switch preference.
package de.Maxr1998.modernpreferences.preferences

class ml0uJMqLvod8QAb7IvmHlP6mRD0PL(key: String) : XwsInQvRqMyehZY8(key) {
    fun h8ScCSCk2ncNfS0kZrts(default: Boolean) {
        this.default = default
    }

    fun hbN4Ne61fVZcphUts(listener: W1rkpicbs5yw5CX) {
        this.listener = listener
    }
}
