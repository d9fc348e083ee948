// Stands in for an editing-plugin interface that the delegate implements without overrides.
package io.flutter.plugin.editing

interface a_2
