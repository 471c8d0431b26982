/*
 * Decides on a first run whether to create a marker record store. It returns 2 if a store named
 * lookupKey, ignoring case, already exists, 1 if it creates one, and -1 otherwise; a null store
 * list counts as no match. It creates the store only when the current date is after the start date
 * and before the end date held in the static fields, and the platform string contains one of the
 * two listed substrings. It then writes the current time of day as the store's record. The console
 * prints only trace the date comparisons.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.DateField;

public final class TrialChecker {	
	public static String platform;
	public static String lookupKey = "dmr2";
	
	public static int startDay = 1;
	public static int startMonth = 6;
	public static int startYear = 2009; 
	public static int endDay = 31;
	public static int endMonth = 11;
	public static int endYear =  2010; 
	
	public static int runCheck(){
		platform = System.getProperty("microedition.platform");
		boolean firstTime =true;
        String[] recordStoreList = RecordStoreHelper.listStores();
        if (recordStoreList != null) {
        	for (int i = 0; i < recordStoreList.length; i++) {
				if(recordStoreList[i].equalsIgnoreCase(lookupKey)) {
					firstTime = false;
				}
			}
        }
        if(firstTime) {
			Date today = new Date();
			
			// Each Calendar starts at the current moment and only its day, month and year are
			// replaced, so both bounds keep the current time of day.
			Calendar c1 = Calendar.getInstance(); 
			Calendar c2 = Calendar.getInstance();
			Calendar today1 = Calendar.getInstance(); // today
			
			c1.set(Calendar.DAY_OF_MONTH, startDay);
			c1.set(Calendar.MONTH, startMonth );
			c1.set(Calendar.YEAR, startYear);

			c2.set(Calendar.DAY_OF_MONTH, endDay);
			c2.set(Calendar.MONTH, endMonth);
			c2.set(Calendar.YEAR, endYear);

			boolean isGreater;
		
	        if (today1.before(c1))
	                System.out.println(" is before ");
	            
	        if (today1.after(c1))
	                System.out.println(" is after ");
	            
	        if (today1.equals(c1))
	                System.out.println(" same as ");
	      
	        
	        if (today1.before(c2)) {
                System.out.println(" is before ");
                isGreater = true;
	        }
	        else
	                isGreater = false;
	        if (today1.after(c2))
	                System.out.println(" is after ");
	            
	        if (today1.equals(c2))
	                System.out.println(" same as ");

        	// isAllowedDevice returns false for the listed platforms, so the negation admits only
        	// those.
        	if(today1.after(c1) && isGreater && !isAllowedDevice()){
        		RecordStoreHelper.open(lookupKey);
				
				DateField today2 = new DateField("",
						DateField.DATE_TIME);
				today2.setDate(today);
				long NowTime =   today2.getDate().getTime();
				 
				RecordStoreHelper.writeRecord(currentTimeText());
				RecordStoreHelper.close();
				return 1;
			
			}
		} else {
			return 2;
		}
		return -1;
    }
    
    private static boolean isAllowedDevice() {
        boolean allowed = true;
        if(platform.indexOf("N97") != -1 || platform.indexOf("5800") != -1){
        	allowed = false;
        }

        return allowed;
    }
    
    
    private static String currentTimeText()
    {
        Date now    = new Date();

        // Use default TimeZone and Locale
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);

        // Fields are not zero-padded, so 9:05:07 is written as 9:5:7.
        String curTime = "" + cal.get(Calendar.HOUR_OF_DAY) + ":" +
               cal.get(Calendar.MINUTE) + ":" +
               cal.get(Calendar.SECOND);


        return curTime;
    }
    
}
