package o9

class c_2(@JvmField val c: Boolean, @JvmField val d: d_2)
enum class d_2 { InputtingRemainingFields, VerifyingEmail }
