package syvevio.controlpoint

/** The body of a SOAP action: the action's name. */
data class ActionBody(val actionName: String)
