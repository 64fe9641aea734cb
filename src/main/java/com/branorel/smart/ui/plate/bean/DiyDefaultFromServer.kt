/*
 * Declares an empty class whose only member is an empty nested ElementUI class.
 */
package com.branorel.smart.ui.plate.bean

class DiyDefaultFromServer {

    class ElementUI
}
