/*
 * Renders Mustache text with the map. Missing keys render as empty text instead of failing.
 */
package app.util

import com.samskivert.mustache.Mustache

class TemplateRenderer {
   companion object {
      @JvmStatic
      fun render(text: String, substitutionMap: Map<String, Any>)=
           Mustache.compiler()
               .defaultValue("")
               .compile(text).execute(substitutionMap)
   }
}
