// Stands in for the address element's view model, its navigator and a content lambda.
package ba

class l(@JvmField var u: i_2)
class i_2 {
    var dismissed = false
    fun dismiss() { dismissed = true }
}
class e_2(val controller: Any?, val activity: Any?, val i: Int)
