/*
 * Accepts any file whose name contains the given substring anywhere, case-sensitively, as used
 * with File.list.
 */
package evnetia;

import java.io.File;
import java.io.FilenameFilter;

class HullframesFilter implements FilenameFilter {
   String m_filterstring;
   
   public HullframesFilter( String filterstring ) {
     m_filterstring = filterstring;
   }
   
   public boolean accept(File dir, String name) {
     return name.contains( m_filterstring );
   }
   
}
