/*
 * Gathers device resource and processor details and pushes each one, as a key, a value and a
 * status, to a ValueReceiver. collectResourceValues reports available and total memory from
 * ActivityManager, then user and system CPU percentages parsed from one run of the top command.
 * collectCPUValues reports the instruction set and maximum frequency, then scans /proc/cpuinfo
 * line by line for labelled fields. After that it reports a core count read from the sysfs
 * possible-CPU range. CPU-info collection always ends with a cpu_info_ended marker, so a receiver
 * can tell the batch is finished.
 */
package eu.europa.ec.netbravo.common.helpers;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class SystemInfoHelper extends BasicCollectorHelper {
   

    /**
     * Keys under which collectResourceValues reports values; a receiver must match these exact
     * strings.
     */
    public static final String ENV_RESOURCES_CPU_USER = "res_cpu_user";
    public static final String ENV_RESOURCES_CPU_SYSTEM = "res_cpu_system";
    public static final String ENV_RESOURCES_MEMORY_AVAILABLE = "res_memory_available";
    public static final String ENV_RESOURCES_MEMORY_TOTAL = "res_memory_total";
    private static final String OS_ARCH = "os.arch";

    /**
     * Keys for collectCPUValues results. Some are public for receivers to match; the private ones
     * are only sent from here.
     */
    private static final String CPUINFO_INSTRUCTION_SET = "cpu_instruction_set";
    public static final String CPUINFO_CPU_NAME = "cpu_name";
    public static final String CPUINFO_FREQ = "cpu_operational_freq";
    private static final String CPUINFO_CPU_REVISION = "cpu_revision";
    public static final String CPUINFO_BOGOMIPS = "cpu_bogomips";
    private static final String CPUINFO_FEATURES = "cpu_features";
    private static final String CPUINFO_MANUFACTURER = "cpu_manufacturer";
    private static final String CPUINFO_ARCHITECTURE = "cpu_architecture";
    private static final String CPUINFO_VARIANT = "cpu_variant";
    private static final String CPUINFO_REVISION = "cpu_revision";
    public static final String CPUINFO_HARDWARE = "cpu_hardware";
    private static final String CPUINFO_SERIAL = "cpu_serial";
    public static final String CPUINFO_INFO_ENDED = "cpu_info_ended";
    public static final String CPUINFO_CORES = "cpu_cores";

    /**
     * Fixed system paths read by the CPU collectors; a read failure on any of them is logged or
     * swallowed, never thrown to callers.
     */
    private static final String CPU_INFO_FILE = "/proc/cpuinfo";
    private static final String CPU_CORE_FILE = "/sys/devices/system/cpu/possible";
    private static final String CPU_FREQ_FILE = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    private static final String CPUCOLLECTOR_TAG = "CollectorCPU";
    
    //Fixed strings to find on cpuinfo
    private static final String CPUFIND_CPU_NAME = "Processor";
    private static final String CPUFIND_BOGOMIPS = "BogoMIPS";
    private static final String CPUFIND_FEATURES = "Features";
    private static final String CPUFIND_ARCHITECTURE = "CPU Architecture";
    private static final String CPUFIND_VARIANT = "CPU variant";
    private static final String CPUFIND_REVISION = "Revision";
    private static final String CPUFIND_HARDWARE="Hardware";
    private static final String CPUFIND_CPU_REVISION="CPU revision";
    private static final String CPUFIND_SERIAL="Serial #";

    
    
    /**
     * Holds the two integer percentages parsed from the top line containing "User"; only filled by
     * getDataForCPU.
     */
    private static class cpuInfo
    {
        private int userCPUPerc;
        private int systemCPUPerc;
    }

    /**
     * A null context skips the memory keys entirely, so nothing at all is reported for them. The
     * CPU keys are always reported, either with values or as UnavailableValue.
     */
    public static void collectResourceValues(Context context, ValueReceiver receiver) {
        //Request available memory
        ActivityManager.MemoryInfo memInfo = checkAvailableMemory(context);
        
        if (memInfo != null) {
            // Retrieve available and total memory information
            try {
                // Each memory value sits in its own try, so an exception while reporting the
                // available figure still lets the total be reported, and each failure is sent as
                // Failure with a null value.
                receiver.receiveValue(ENV_RESOURCES_MEMORY_AVAILABLE, memInfo.availMem, CollectorStatus.CorrectValue);
            } catch (Exception ex) {
                receiver.receiveValue(ENV_RESOURCES_MEMORY_AVAILABLE, null, CollectorStatus.Failure);
            }
            try {
                receiver.receiveValue(ENV_RESOURCES_MEMORY_TOTAL, memInfo.totalMem, CollectorStatus.CorrectValue);
            } catch (Exception ex) {
                receiver.receiveValue(ENV_RESOURCES_MEMORY_TOTAL, null, CollectorStatus.Failure);
            }
        }

        //Request CPU values
        try {
            // Runs an external process and blocks until it exits, so this call takes at least as
            // long as one top refresh.
            cpuInfo cInfo = getDataForCPU();

            if (cInfo != null) {
                receiver.receiveValue(ENV_RESOURCES_CPU_USER, cInfo.userCPUPerc, CollectorStatus.CorrectValue);
                receiver.receiveValue(ENV_RESOURCES_CPU_SYSTEM, cInfo.systemCPUPerc, CollectorStatus.CorrectValue);
            } else { 
                //No usable top output
                receiver.receiveValue(ENV_RESOURCES_CPU_USER, null, CollectorStatus.UnavailableValue);
                receiver.receiveValue(ENV_RESOURCES_CPU_SYSTEM, null, CollectorStatus.UnavailableValue);
            }
        } catch (Exception ex) {
            receiver.receiveValue(ENV_RESOURCES_CPU_USER, null, CollectorStatus.UnavailableValue);
            receiver.receiveValue(ENV_RESOURCES_CPU_SYSTEM, null, CollectorStatus.UnavailableValue);
        }
    }

    /**
     * Sends the receiver every CPU key it can determine, in this order: instruction set,
     * frequency, cpuinfo fields as they appear, cores, then the end marker. The receiver is never
     * thrown an IOException; opening failures are logged and the end marker still follows.
     */
    public static void collectCPUValues(ValueReceiver receiver) {
        //Retrieve CPU information
        updateValues(CPUINFO_INSTRUCTION_SET, System.getProperty(OS_ARCH),new Extractor() {
             public String extract(String actual){
                 try {
                         // Empty or missing os.arch values yield null rather than an empty string.
                         if (actual == null || actual.length() <= 0 || "OS_ARCH".equals(actual)) {
                             return null;
                         }
                         return actual;
                     } catch (Exception ex) {
                         Log.e(CPUCOLLECTOR_TAG, "Could not set Instruction Set", ex);
                     }
                	 return null;
                 }
         }, receiver);

         //CPU Frequency and Core data is not present in cpuinfo in all cases. We need the following workaround
         updateValues(CPUINFO_FREQ, null,new Extractor() {
        	 
             public String extract(String actual){
                 try
                 {
                 // getCpuFrequency already returns a decimal string or null; the parse below turns
                 // null (NullPointerException) or any non-numeric text into a null result.
                 String freq = getCpuFrequency();
                 try
                 {
                 	Double.parseDouble(freq);
                 }
                 catch (Exception ex)
                 {
                 	return null;
                 }
                 if (freq != null && freq.length() > 0) {
                 	return freq;
                 }
                 }
                 catch(Exception ex)
                 {
                    Log.e(CPUCOLLECTOR_TAG, "Could not set CPU Frequency!", ex);
                 }
                 return null;
                 }}, receiver);

         BufferedReader reader = null;
         try {
         	// Matching is by case-sensitive prefix, and on multi-core devices the same labels
         	// repeat per core, so a key can be handed to updateValues several times in one scan.
         	reader = new BufferedReader(new FileReader(CPU_INFO_FILE));

         	String info = reader.readLine();
         	while (info != null) { 
             //Extract cpu name
             if (info.startsWith(CPUFIND_CPU_NAME)){
                     	updateValues(CPUINFO_CPU_NAME, info,new defaultExtractor(), receiver);
             }
             //Extract bogoMIPS
             else if (info.startsWith(CPUFIND_BOGOMIPS))
             {
             	updateValues(CPUINFO_BOGOMIPS, info,new Extractor() {
                	 
                     public String extract(String actual){
                         try {
                           // Normalises the value after the colon through Double, so a field read
                           // as "38.40" is passed on as "38.4"; unparsable text gives null
                           // silently.
                           return String.valueOf(Double.valueOf(extractValue(actual,":"))) ;
                            } catch (Exception ex) {
                           }
                         return null;
                         }}, receiver);
             }
                 //Extract Features
                 else if (info.startsWith(CPUFIND_FEATURES))
                 {
                 	updateValues(CPUINFO_FEATURES, info,new Extractor() {
                    	 
                         public String extract(String actual){
                             try {
                                   return extractValue(actual,":");
                                } catch (Exception ex) {
                               }
                             return null;
                             }}, receiver);
                  }
                 else if (info.startsWith("CPU implementer")) {
                     updateValues(CPUINFO_MANUFACTURER, info,new Extractor() {
                    	 
                         public String extract(String actual){
                             try {
                               // The extracted text is read as base 16 by checkManifacturer; a
                               // non-hex value throws there, is logged here and yields null.
                               String manifacturer = extractValue(actual,": \tx");
                               if (manifacturer != null)
                         	   return checkManifacturer(manifacturer);
                                } catch (Exception ex) {
                         	   Log.e(CPUCOLLECTOR_TAG,"Error parsing manifacturer",ex);
                               }
                             return null;
                             }}, receiver);
                 } else if (info.startsWith(CPUFIND_ARCHITECTURE)) {
                    updateValues(CPUINFO_ARCHITECTURE, info,new Extractor() {
                   	 
                        public String extract(String actual){
                            try {
                              // Round-tripping through Integer drops padding and rejects
                              // non-numeric architecture values such as text suffixes, which
                              // become null after logging.
                              return String.valueOf(Integer.valueOf(extractValue(actual,":"))) ;
                               } catch (Exception ex) {
                         	   Log.e(CPUCOLLECTOR_TAG,"Error parsing CPU architecture",ex);
                              }
                            return null;
                            }}, receiver);
                 } else if (info.startsWith(CPUFIND_VARIANT)) {
                     updateValues(CPUINFO_VARIANT, info,new Extractor() {
                    	 
                         public String extract(String actual){
                             try {
                            	 return extractValue(actual,":");
                                } catch (Exception ex) {
                         	   Log.e(CPUCOLLECTOR_TAG,"Error parsing CPU variant",ex);
                               }
                             return null;
                             }}, receiver);
                 } else if (info.startsWith(CPUFIND_REVISION)) {
                     updateValues(CPUINFO_REVISION, info,new Extractor() {
                    	 
                         public String extract(String actual){
                             try {
                            	 int revision = Integer.parseInt(extractValue(actual,":"));
                            	 return String.valueOf(revision);
                                } catch (Exception ex) {
                         	   Log.e(CPUCOLLECTOR_TAG,"Error parsing CPU Revision",ex);
                               }
                             return null;
                             }}, receiver);
                 } else if (info.startsWith(CPUFIND_HARDWARE)) {
                     updateValues(CPUINFO_HARDWARE, info,new defaultExtractor(), receiver);
                 } else if (info.startsWith(CPUFIND_CPU_REVISION)) {
                     updateValues(CPUINFO_CPU_REVISION, info,new defaultExtractor(), receiver);
                 } else if (info.startsWith(CPUFIND_SERIAL)) {
                     updateValues(CPUINFO_SERIAL, info,new defaultExtractor(), receiver);
                 }
         	info = reader.readLine();
         	}
         	
         	// Cores are only reported when cpuinfo opened and was read without an IOException;
         	// zero means the range file was missing, empty or unparsable, and is sent as
         	// UnavailableValue.
         	int cores = parseCpuCores();
         	if(cores>0)
         		receiver.receiveValue(CPUINFO_CORES,cores, CollectorStatus.CorrectValue);
         	else
         		receiver.receiveValue(CPUINFO_CORES,cores, CollectorStatus.UnavailableValue);
         	

         	reader.close();
         	
         } catch (IOException ex) {
             Log.e(CPUCOLLECTOR_TAG,"Could not open " + CPU_INFO_FILE, ex);
         }
         finally {
         	// Sent in finally so receivers always see the end of the CPU batch, even when
         	// /proc/cpuinfo cannot be opened.
         	receiver.receiveValue(CPUINFO_INFO_ENDED, null, CollectorStatus.UnavailableValue);
         	if (reader != null) {
                 try {
                     reader.close();
                 } catch (IOException ex) {
                     //No interruption on this
                 }
             }
         }
    }

    /**
     * Concatenates every line of the max-frequency file and divides the number by 1000, so a file
     * holding 1800000 yields "1800.0". Returns null when the file cannot be read or its text is
     * not a number.
     */
    private static String getCpuFrequency() {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            reader = new BufferedReader(new FileReader(CPU_FREQ_FILE));
            String line = reader.readLine();
            while (line != null) {
                builder.append(line);
                line = reader.readLine();
            }
            reader.close();
        } catch (IOException ex) {
            // Not possible to retrieve!
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    //No interruption on this
                }
            }
        }
        try {
            // An empty builder, from a missing file, makes Double.valueOf throw, which turns into
            // the null return.
            return Double.valueOf(Double.valueOf(builder.toString()).doubleValue() / 1000).toString();
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * Maps a hexadecimal implementer code to a vendor name for the six codes listed. For example
     * "41" parses to 0x41 and matches the first case. Any other code is returned as given, empty
     * or null input gives null, and non-hex input throws NumberFormatException to the caller.
     */
    private static String checkManifacturer(String manifacImpl) {
        if (manifacImpl != null && manifacImpl.length() > 0) {
            int hex = Integer.parseInt(manifacImpl, 16);
            switch (hex) {
                case 0x41:
                    return "ARM Limited";
                case 0x44:
                    return "Digital Equipment Corporation";
                case 0x4D:
                    return "Motorola, Freescale Semiconductor Inc.";
                case 0x51:
                    return "QUALCOMM Inc.";
                case 0x56:
                    return "Marvell Semiconductor Inc.";
                case 0x69:
                    return "Intel Corporation";
                default:
                    // Unknown implementer: keep the raw code
                    return manifacImpl;
            }
        } else {
            return null;
        }
    }
    
    /**
     * Reads only the first line of the possible-CPU file and returns 0 when it is absent, empty or
     * holds no number.
     */
    private static int parseCpuCores() {
		BufferedReader reader = null;
		int cores=0;
		try {
			reader = new BufferedReader(new FileReader(CPU_CORE_FILE));
			String coresString= reader.readLine();
			
			// The file holds a range such as "0-3", counted from start to end inclusive, so
			// "0-3" yields 4, and a single value "0" yields 1.
			if(coresString!=null && coresString.length()>0) {
				if(coresString.indexOf("-")==-1)
				{
					try
					{
						Integer.parseInt(coresString);
						cores++;
					}
					catch(NumberFormatException ex)
					{
						Log.e(CPUCOLLECTOR_TAG,"Could not parse number!");
					}
				}
				else
				{
					// The first parsed token is stored and counts as one core. A later token
					// replaces the count with the inclusive span, so "4-7" gives 7-4+1 = 4. A
					// token that fails to parse is logged and skipped, so if only the end fails
					// the count stays at 1.
					StringTokenizer st = new StringTokenizer(coresString,"-",false);
					int first = -1;
					while(st.hasMoreTokens()) {
						try
						{
							int value = Integer.parseInt(st.nextToken());
							if (first < 0) {
								first = value;
								cores++;
							} else {
								cores = value - first + 1;
							}
						}
						catch(NumberFormatException ex)
						{
							Log.e(CPUCOLLECTOR_TAG,"Could not parse substring!");
						}
					}
				}
			}
			reader.close();

		} catch (IOException ex) {
			Log.e(CPUCOLLECTOR_TAG,"Could not open " + CPU_CORE_FILE, ex);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
					//No interruption on this
				}
			}
		}
				
		return cores;
		
	}
    

    /**
     * Returns a MemoryInfo filled by the system service, or null for a null context, which makes
     * collectResourceValues skip memory reporting.
     */
    private static ActivityManager.MemoryInfo checkAvailableMemory(Context context) {
        if (context != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo;
        } else {
            return null;
        }
    }

	/**
	 * Returns null when no line contains "User" or when starting, reading or parsing fails. The
	 * exception is printed rather than propagated, so callers only ever see null.
	 */
	private static cpuInfo getDataForCPU() {
        try {
            // "-n 1" asks top for a single iteration, so the process exits on its own and waitFor
            // below returns.
            Process p = Runtime.getRuntime().exec("top -m 15 -d 1 -n 1");
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
             
             
            cpuInfo info;
             
            boolean done = false;
            String line = in.readLine();
             
            int i = 0;
            info = new cpuInfo();
             
                while((line != null) && (!done)) 
                {
                    // Every line read, up to the matched one, is logged at error level under the
                    // tag "Output " plus its zero-based index.
                    Log.e("Output "+i, line);
             
                    if (line.contains("User")) {
                    	
                      // For a line such as "User 12%, System 5%, IOW 0%", the user value is the
                      // text from just after "User " to the first "%", giving 12. Dropping the
                      // first 8 characters leaves ", System 5%, ..." whose first "%" is the system
                      // one, so the system value is the text between "System " and that "%",
                      // giving 5.
                      info.userCPUPerc = Integer.parseInt(line.substring(line.indexOf("User ")+5, line.indexOf("%")));
                      int systemIndex = line.substring(8).indexOf("System ");
                      int idleIndex = line.substring(8).indexOf("%");
                      info.systemCPUPerc = Integer.parseInt(line.substring(8).substring(systemIndex+7, idleIndex));
                      done = true;
                    }
                     
                    line = in.readLine();                
                    i++;
                }
                // Reading stops at the first matching line, and the remaining output is left
                // unread before waiting for the process to exit.
                p.waitFor();
                 
                // If no "User" line appeared, null is returned and both values are reported as
                // unavailable.
                return done ? info : null;
                
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
                return null;
            }        
    }
    
	
}
