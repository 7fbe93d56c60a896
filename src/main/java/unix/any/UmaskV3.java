/*
 * Gathers each user's default and effective umask by running su for every selected user and
 * parsing the umask printed back, producing one row per user in a single table. executeV2 creates
 * a ProcessTimeGuard that is shared by every getUmask call, so it must exist before
 * internalExecute runs. internalExecute checks the parameters, gathers local and optionally LDAP
 * users, filters them and passes each one to processUser. processUser builds two shell command
 * strings, one with and one without the system profiles (cached per shell in system_profile), and
 * calls getUmask for each. getUmask then runs su and normalises the output with convertUmask.
 */
package unix.any;

import any.common.CollectorException;
import any.common.CollectorParameter;
import any.common.InputFixableStreamReader;
import any.common.Logger;
import any.common.ParameterParser;
import any.common.ProcessTimeGuard;
import any.common.StreamSucker;

import com.ibm.jac.Collector;
import com.ibm.jac.CollectorV2;
import com.ibm.jac.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.Types;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import unix.utils.credentials.InvalidUserEntry;
import unix.utils.credentials.LocalCredentialsProvider;
import unix.utils.credentials.User;
import unix.utils.credentials.ldap.LDAPCredentialsProvider;

public class UmaskV3 extends CollectorV2 {

	private static final int RELEASE = 2;
	private Logger log = new Logger(this);
	
	/**
	 * Holds a single table name, and TABLE_DEFINITION is indexed in parallel with it, so getTables
	 * and internalExecute pair TABLENAME[i] with TABLE_DEFINITION[i].
	 */
	private static final String[] TABLENAME = { "UNIX_UMASK_V3" };
	private static final String DESCRIPTION = "Collects the default and effective umask values for users.\nDefault parameter: USER: All users in /etc/passwd file.\nIn order to retrieve also informations about users from the LDAP repository the PROCESS_LDAP_INFO parameter value should be 2 for AIX and 1 for other UNIX systems.";
	private static final String PARAM_USER = "USER";
	private static final String PARAM_PROCESS_LDAP_INFO = "PROCESS_LDAP_INFO";

	private static final String[] PARAMETERS = { PARAM_USER,PARAM_PROCESS_LDAP_INFO };
	private static final String[] COMPATIBLE_OS = { "LINUX", "AIX", "SUNOS","HP-UX" };
	/**
	 * Both umask columns are 3 characters wide, which matches convertUmask, whose non-null result
	 * is always exactly three characters; USER_TYPE holds 1 for rows coming from LDAP and 0 for
	 * local rows.
	 */
	private static final CollectorTable.Column[][] TABLE_DEFINITION = { {
		new CollectorTable.Column("USER_NAME", Types.VARCHAR, 32),
		new CollectorTable.Column("DEFAULT_UMASK", Types.VARCHAR, 3),
		new CollectorTable.Column("EFFECTIVE_UMASK", Types.VARCHAR, 3),
		new CollectorTable.Column("USER_TYPE", Types.SMALLINT, 0) } };

	/**
	 * Maps a full shell path string to the Vector of system profile paths found for it; it is
	 * created lazily in getSystemProfiles and lives as long as this instance, so existence checks
	 * and missing-file warnings happen once per distinct shell.
	 */
	private Hashtable system_profile = null;

	/* Localization properties file */
	private static final String COMMON_MESSAGE_CATALOG="com.ibm.jac.msg.CollectorMessages";

	/* Messages constants */
	private static final String EXECUTE_METHOD_NAME = "executeV2()";
	private static String GETUMASK_METHOD_NAME = "getUmask";
	/* System commands */
	private static final String SU_PRIMARY_LOCATION = "/bin/su";
	/**
	 * Checked only when /bin/su does not exist.
	 */
	private static final String SU_SECONDARY_LOCATION = "/usr/bin/su";
	/* Shell locations */
	private static final String SH = "/sh";
	/**
	 * Shells are recognised with endsWith on these suffixes, so "/bin/bash" matches BASH but not
	 * SH, and "/bin/tcsh" matches TCSH but not CSH.
	 */
	private static final String BSH = "/bsh";
	private static final String KSH = "/ksh";
	private static final String BASH = "/bash";
	private static final String CSH = "/csh";
	private static final String TCSH = "/tcsh";
	private static final String ZSH = "/zsh";
	/* sh profile */
	private static final String ETC_PROFILE = "/etc/profile";
	/* csh profiles */
	private static final String ETC_CSHRC = "/etc/csh.cshrc";
	private static final String ETC_LOGIN = "/etc/csh.login";
	/* zsh profiles */
	private static final String ETC_ZSHENV = "/etc/zshenv";
	private static final String ETC_ZPROFILE = "/etc/zprofile";
	private static final String ETC_ZLOGIN = "/etc/zlogin";
	/* Quote */
	private static final String QUOTE = "\"";
	/* su options */
	private static final String SU_LOGIN_OPTION = "-";
	/**
	 * Together with SU_LOGIN_OPTION this gives the argument order su - user -c command.
	 */
	private static final String SU_COMMAND_OPTION = "-c";
	/* umask command */
	private static final String UMASK = "umask";
	/* Others */
	private static final char ENDLN = '\n';
	private static final String CMD_SEPARATOR = " ; ";
	/**
	 * Starts bash as a login shell that runs the quoted string passed after -c.
	 */
	private static final String BASH_PREFIX = " --login -c ";
	/**
	 * Turns off unset-variable errors so that sourced profiles referring to undefined variables do
	 * not abort the command before umask runs.
	 */
	private static final String SET_U = "set +u ; ";
	/* constants */
	private static final short FALSE = 0;
	private static final short TRUE = 1;
	/**
	 * Time allowed for each su process, handed to timeGuard.watch in getUmask.
	 */
	private static final long MAX_EXECUTION_MSEC = 10000; // 10 seconds
	private static final long TIMEGUARD_SLEEP_MSEC = 1001;

	/**
	 * Replaced on every executeV2 call; getUmask registers each su process with it and clears it
	 * with watch(null, 0) when the process ends or fails.
	 */
	private ProcessTimeGuard timeGuard = null;

	public String[] getCompatibleOS() {
		return COMPATIBLE_OS;
	}

	public int getReleaseNumber() {
		return RELEASE;
	}

	public String getDescription() {
		return DESCRIPTION;
	}

	public java.util.Vector getParameters() {
		Vector vectParam = new Vector();
		vectParam.addAll(Arrays.asList(PARAMETERS));
		return vectParam;
	}

	public CollectorTable[] getTables() {
		CollectorTable[] tables = new CollectorTable[TABLENAME.length];
		for (int i = 0; i < TABLENAME.length; i++) {
			tables[i] = new CollectorTable(TABLENAME[i]);
			for (int j = 0; j < TABLE_DEFINITION[i].length; j++) {
				tables[i].addColumn(TABLE_DEFINITION[i][j]);
			}
		}
		return tables;
	}

	public Message[] executeV2() {
		this.log.setAppendToStdout(true);
		this.log.logCollectorEntryInformation();
		
		Message[] output = null;
		// Has to be created before internalExecute, because getUmask calls timeGuard.watch for
		// every su it starts.
		timeGuard = new ProcessTimeGuard(TIMEGUARD_SLEEP_MSEC);
		// Any exception becomes error messages, so the caller always gets a Message array back and
		// never an exception.
		try {
			output = internalExecute();
		} catch (CollectorException e) {
			this.stackTrace(e, this, EXECUTE_METHOD_NAME);
			output = e.getErrorMessages(this);
		} catch (Exception e) {
			this.stackTrace(e, this, EXECUTE_METHOD_NAME);
			output = CollectorException.createErrorMessagesFromException(this, e);
		} finally {
			timeGuard.stopWatch();
		}

		this.log.logResultMessages(output);
		
		// When the guard thread is still running after stopWatch, it is interrupted and joined so
		// that it does not outlive the collection.
		if (timeGuard.isAlive()) {
			timeGuard.interrupt();
			try{
				timeGuard.join();
			} catch (InterruptedException e) {
				log.debug("InterruptedException: " + e.getMessage());
			}
		}
		return output;
	}

	private Message[] internalExecute() throws CollectorException {
		String suPath = null;
		
		this.entry(this, EXECUTE_METHOD_NAME);
		CollectorTable[] tables = this.getTables();
		Vector[] columns = new Vector[TABLENAME.length];
		Message[] tableMessages = new Message[TABLENAME.length];
		// The first data row of each table message holds the column names, and user rows are
		// appended after it.
		for (int f = 0; f < TABLENAME.length; f++) {			
			tableMessages[f] = new Message(TABLENAME[f]);
			columns[f] = tables[f].getColumns();
			String[] dataRow = new String[(columns[f]).size()];
			for (int y = 0; y < (columns[f]).size(); y++) {
				dataRow[y] = ((CollectorV2.CollectorTable.Column) columns[f].elementAt(y)).getName();
			}
			tableMessages[f].getDataVector().addElement(dataRow);
		}
		/*
		 * Search for 'su' presence
		 */
		if (new File(SU_PRIMARY_LOCATION).exists()) {
			suPath = SU_PRIMARY_LOCATION;
		} else if (new File(SU_SECONDARY_LOCATION).exists()) {
			suPath = SU_SECONDARY_LOCATION;
		} else {
			this.exit(this, EXECUTE_METHOD_NAME);
			return new Message[] { this.errorMessage("HCVHC0005E",
					COMMON_MESSAGE_CATALOG, "The {0} command was not found.", new Object[] { "su" }) };
		}

		CollectorParameter[] parms = { new CollectorParameter(
				PARAM_USER, this,
				0,
				0, 10,null), new CollectorParameter(PARAM_PROCESS_LDAP_INFO, this,
						0,
						CollectorParameter.TYPE_NUMBER, 2,null)};
					
		Hashtable paramHashTable = new ParameterParser(this)
		.parseParameters(parms);

		Vector paramVector=(Vector) paramHashTable.get(PARAM_USER);
		
		// Blank and null entries are dropped so they are neither checked as user names nor used as
		// filter values.
		removeNullEmptyValues(paramVector);		
		
		Integer boolLDAP = new Integer(0);
		Vector boolLDAPVector=(Vector) paramHashTable.get(PARAM_PROCESS_LDAP_INFO);
		
		removeNullEmptyValues(boolLDAPVector);
		
		// Only the first value counts; when none is given the default 0 leaves LDAP off.
		if(boolLDAPVector.size()>0)
			boolLDAP=(Integer) boolLDAPVector.get(0);
		
		// Checking the value of the PROCESS_LDAP_INFO parameter
		boolean validValue = true;
		// AIX accepts 0 or 2 and every other OS accepts 0 or 1; for example, 2 on Linux leaves
		// validValue false and the collection fails with HCVHC0030E.
		String osName =System.getProperty("os.name");
		if("AIX".equals(osName)  && boolLDAP.intValue()!=0 && boolLDAP.intValue()!=2){
			validValue = false;
		}

		if(!"AIX".equals(osName)  && boolLDAP.intValue()!=0 && boolLDAP.intValue()!=1){
			validValue = false;
		}
		
		if(!validValue)
			throw new CollectorException("HCVHC0030E", COMMON_MESSAGE_CATALOG,
					"An incorrect value {0} for parameter {1} was specified.", new Object[] {boolLDAP,PARAM_PROCESS_LDAP_INFO});

		boolean throwException = false;
	
		List LDAP_ENTRIES = null;
		List USER_ENTRIES = null;
	
		// Local users are always retrieved, whatever the LDAP setting.
		LocalCredentialsProvider uProv=new LocalCredentialsProvider(this,false);
		USER_ENTRIES=uProv.retrieveUsers(throwException,false);
	
		// LDAP users are fetched only when the value matches the OS (1 off AIX, 2 on AIX), so
		// LDAP_ENTRIES otherwise stays null.
		if(boolLDAP.intValue()==1 ){	
			// LDAP only if select for UNIX != AIX
			if (!("AIX".equalsIgnoreCase(osName))) {
				log.debug("Retrieving LDAP users for OS: " + osName);
				LDAPCredentialsProvider provider=new LDAPCredentialsProvider(this);
				LDAP_ENTRIES=provider.retrieveUsers(throwException,false);
			}
		}
		if(boolLDAP.intValue()==2 ){
			// LDAP only AIX
			if ("AIX".equalsIgnoreCase(osName)){
				log.debug("Retrieving LDAP users for AIX");
				LDAPCredentialsProvider provider=new LDAPCredentialsProvider(this);
				LDAP_ENTRIES=provider.retrieveUsers(throwException,false);
			}
		}
	
		// every user given as parameter must exist locally or in LDAP
		if(paramVector != null && paramVector.size()>0){
			for(int i=0;i<paramVector.size();i++) {
				boolean found = false;
				if(null != paramVector.get(i)){
					String userNameTemp=paramVector.get(i).toString();
					if(null != USER_ENTRIES){
						for(int j=0; j< USER_ENTRIES.size(); j++){
							if(null != USER_ENTRIES.get(j)){
								if(userNameTemp.equals(((User)USER_ENTRIES.get(j)).getUserName())){
									found = true;
									break;
								}
							}
						}
					}
					if (!found && null != LDAP_ENTRIES){
						for(int j=0; j< LDAP_ENTRIES.size(); j++){
							if(null != LDAP_ENTRIES.get(j)){
								if(userNameTemp.equals(((User)LDAP_ENTRIES.get(j)).getUserName())){
									found = true;
									break;
								}
							}
						}
					}
					if(!found)
						throw new CollectorException("HCVHC0024W", COMMON_MESSAGE_CATALOG, " The user {0} specified as parameter does not exist.", new Object[] { userNameTemp });
				}
			}
		}

		// keep only entries corresponding to the name specified by the filtering parameter 
		this.filterUser (paramVector,USER_ENTRIES);
		this.filterUser (paramVector,LDAP_ENTRIES);

		Object[] rowVector;

		// Local users are skipped unless validateUser finds both a shell and a home directory.
		for(int i = 0; i < USER_ENTRIES.size(); i++) {
			User user=(User) USER_ENTRIES.get(i);

			if(this.validateUser(user)) {
				rowVector=processUser(user,false,suPath);					
				tableMessages[0].getDataVector().addElement(rowVector);	
			}	
		} // for USER_ENTRIES

		if(null != LDAP_ENTRIES) {
			for(int i = 0; i < LDAP_ENTRIES.size(); i++){
				User user=(User) LDAP_ENTRIES.get(i);
				// An LDAP user already in the local list, as judged by User's equals through
				// List.contains, gets no second row; LDAP users are not passed through
				// validateUser.
				if(!USER_ENTRIES.contains(user)){
					rowVector=processUser(user,true,suPath);
					tableMessages[0].getDataVector().addElement(rowVector);
				} 
			} // for LDAP ENTRIES
		}
		return tableMessages;
	}

	/** Validate User. A valid user must have shell and home information set
	 * @param user the User instance representing the user
	 * @return true if the user contains at least shell and home information, false otherwise
	 */
	private boolean validateUser(User user) {
		boolean toAdd=true;
		if(null==user.getShell() || "".equals(user.getShell()) ||
				null==user.getHome() || "".equals(user.getHome())) {
			toAdd=false;
		} 

		return toAdd;
	}


	/* Filter Collection
	 * This function compares the User's list (Vector) to be processed with data coming from LDAP or
	 * Embedded repository (List) and removes the users that are not in the list to be processed
	 * */

	private void filterUser (Vector USER_TO_PROCESS,List DATA_REPOSITORY){
		this.entry(this,"filterUser");
		// Does nothing when either list is null or empty.
		if(null != USER_TO_PROCESS && !USER_TO_PROCESS.isEmpty() && null != DATA_REPOSITORY && !DATA_REPOSITORY.isEmpty()){
			int listsize=DATA_REPOSITORY.size();
			for(int i=0; i<listsize; i++){
				String userName = ((User)DATA_REPOSITORY.get(i)).getUserName();
				// Vector.contains compares the user name String with each parameter value using
				// equals, so a value matches only when it is exactly that name.
				if(!USER_TO_PROCESS.contains(userName)) {
					// Removing an element shifts the later ones left, so i and listsize both go
					// down by one and the same index is checked again; in [a, b, c] with only c
					// requested, a is removed, then b moves to index 0 and is removed too.
					DATA_REPOSITORY.remove(i);
					i--;
					listsize--;
				}
			}
		}
		this.exit(this,"filterUser");
	}

	/* Builds the table row for a user (local or LDAP) */
	private Object[] processUser(User user, boolean isLdap, String suPath) throws CollectorException {
		this.entry(this,"processUser");			
		String umaskDefault = null;
		String umaskEffective = null;
		Object[] rowData = new Object[TABLE_DEFINITION[0].length];
		String userName = user.getUserName();
		// An invalid entry yields a row holding only its error text in USER_NAME, with the other
		// columns left null.
		if(user instanceof InvalidUserEntry){
			InvalidUserEntry invalidEntry = (InvalidUserEntry) user;
			rowData[0]=invalidEntry.getErrorEntry();
			log.debug("Adding error message to table data: "+invalidEntry.getErrorEntry());
			return rowData;
		}
		log.debug("Processing user: "+userName);
		String shell=user.getShell();
		String command="";
		String profiles="";
		String[] systemProfiles=getSystemProfiles(shell);
		String SOURCE = "";
		String lang="";
		// csh and tcsh need source and a set LANG=C statement, while the other shells take ". "
		// and a LANG=C prefix in front of the command.
		if(shell.endsWith(CSH) || shell.endsWith(TCSH)){
			SOURCE = "source ";
			lang = "set LANG=C " + CMD_SEPARATOR;
		} else {
			SOURCE = ". ";
			lang = "LANG=C ";
		}
		// Only profiles that exist as regular files at this moment are sourced; for bash with
		// /etc/profile present, profiles becomes ". /etc/profile ; ".
		for(int i=0; i<systemProfiles.length; i++){
			File profFile = new File(systemProfiles[i]);
			if(profFile.exists() && profFile.isFile()){
				profiles=profiles+SOURCE+systemProfiles[i]+CMD_SEPARATOR;
			} 			
		}
		/* Prepare commands */
		if(shell.endsWith(BASH)) { // bash
			command=lang+shell+BASH_PREFIX+QUOTE+SET_U+profiles+UMASK+QUOTE;
		} else if(shell.endsWith(BSH) || shell.endsWith(SH) || shell.endsWith(KSH)) { // sh,bsh,ksh			
			command=lang+SET_U+profiles+UMASK;
		} else { // csh,tcsh,zsh
			command=lang+profiles+UMASK;
		}

		// The default umask is the value seen after the system profiles have been sourced
		// explicitly.
		umaskDefault=getUmask(suPath, userName, command);

		/* Prepare plain commands */
		if(shell.endsWith(BASH))
			command=lang+shell+BASH_PREFIX+UMASK;
		else
			command=lang+UMASK;
		umaskEffective=getUmask(suPath, userName, command);

		rowData[0]=userName;
		// A null result, meaning no output line parsed as a umask, leaves that column null.
		if(umaskDefault!=null)
			rowData[1]=umaskDefault;

		if(umaskEffective!=null)
			rowData[2]=umaskEffective;

		if(isLdap)
			rowData[3]=new Short(TRUE);
		else 
			rowData[3]=new Short(FALSE);

		this.exit(this, "processUser");
		return rowData;
	}

	/* Main execution for getting the umask */
	private String getUmask(String suPath, String userName, String command) throws CollectorException{
		
		Process process = null;
		BufferedReader brStdOut = null;
		BufferedReader brStdErr = null;
		StreamSucker suckErr = null;
		OutputStream subStdIn = null;
		StringBuffer resultMessage = null;
		String toReturn = null;
		int exit=0;
		this.entry(this,GETUMASK_METHOD_NAME);
		// Used only in messages; exec receives an argument array, so the whole command reaches su
		// -c as one argument and Java does not split it.
		String cmdString=suPath+" "+SU_LOGIN_OPTION+" "+userName+" "+SU_COMMAND_OPTION+" "+command;
		try {
			process = Runtime.getRuntime().exec(new String[] { suPath, SU_LOGIN_OPTION, userName, SU_COMMAND_OPTION, command });			
			// Registering the process lets the guard act on an su that runs longer than
			// MAX_EXECUTION_MSEC.
			timeGuard.watch(process, MAX_EXECUTION_MSEC);
		} catch (Exception e) {
			this.exit(this, GETUMASK_METHOD_NAME);
			timeGuard.watch(null, 0);
			throw new CollectorException("HCVHC0006E", COMMON_MESSAGE_CATALOG, "An error occurred running the {0} command.", new Object[] { cmdString });
		}
		try {
			brStdOut = new BufferedReader(new InputFixableStreamReader(process.getInputStream()));
			suckErr = StreamSucker.eatAndHold(new InputFixableStreamReader(process.getErrorStream()));
			subStdIn = process.getOutputStream();						
		
		} catch (IOException e) {
			this.exit(this, GETUMASK_METHOD_NAME);
			timeGuard.watch(null, 0);
			throw new CollectorException("HCVHC0007E", COMMON_MESSAGE_CATALOG, "An error occurred while reading the output from the {0} command.", new Object[] { cmdString });
		}
		try {
			// answer possible prompts of the login profiles with empty lines
			try {
				// A failed write is only logged, and the output is still read.
				subStdIn.write(("\n\n").getBytes());
				subStdIn.flush();
			} catch (IOException ioe) {
				this.stackTrace(ioe, this, GETUMASK_METHOD_NAME);
			}
			String tmpResult=null;
			// Only non-empty lines made of a single token are passed to convertUmask, and the last
			// one it accepts wins; "0022" gives "022", while a two-word profile banner line is
			// skipped.
			while ((tmpResult = brStdOut.readLine()) != null) {
				tmpResult=tmpResult.trim();
				if (tmpResult.length()==0) continue;

				StringTokenizer tmpResultST = new StringTokenizer(tmpResult);
				if (tmpResultST.countTokens() != 1) continue;
					
				String cmdResponse = tmpResultST.nextToken().trim();
				cmdResponse = convertUmask(cmdResponse);
				if (cmdResponse != null)
					toReturn=cmdResponse;			
				
			}
			// The guard is cleared only once the process has ended, so a hang in waitFor can still
			// be detected.
			exit = process.waitFor();
			timeGuard.watch(null, 0);
			// Standard error text is read only after the process has exited, and each line is
			// added after a newline.
			brStdErr = new BufferedReader(new InputStreamReader(suckErr.regurgitateStream()));
			resultMessage = new StringBuffer("");
			String line = null;
			while ((line = brStdErr.readLine()) != null) {
				resultMessage.append(ENDLN).append(line);
			}

			// A non-zero exit code is only logged and printed; any umask already parsed, or null,
			// is still returned.
			if (exit != 0) {
				resultMessage.append("\nreturnCode=").append(exit);
				this.logMessage("HCVHC0033W", COMMON_MESSAGE_CATALOG, "The {0} command returned the following error message: {1}.", new Object[] {cmdString, resultMessage.toString() });
				if (resultMessage.length() > 0) {
					System.out.println("Error: " + resultMessage.toString());
				}
			}

			this.exit(this, GETUMASK_METHOD_NAME);
			return toReturn;
		} catch (Exception e) {
			this.exit(this, GETUMASK_METHOD_NAME);
			// When the guard reports that the timeout ended the process, the value parsed so far
			// is returned instead of failing.
			if(!timeGuard.wasTimeoutClose()) {
				throw new CollectorException("HCVHC0007E", COMMON_MESSAGE_CATALOG, "An error occurred while reading the output from the {0} command.", new Object[] { cmdString });
			} else{
				log.debug("Called process probably hanged. Return "+ toReturn + " ("+ cmdString+")");
				return toReturn;
			}
		} finally {
			try {
				// The su process is destroyed on every path, including after a timeout.
				if (process != null) process.destroy();
				if (brStdOut != null) brStdOut.close();
				if (brStdErr != null) brStdErr.close();
			} catch (IOException e) {				
			}
			this.exit(this, GETUMASK_METHOD_NAME);			
		}
	}

	/* Retrieve Shell System Profiles */
	private String[] getSystemProfiles(String shell){
		Vector profiles=new Vector();
		if(system_profile==null) 
			system_profile=new Hashtable();
		// The cache key is the full shell string, so "/bin/sh" and "/usr/bin/sh" are looked up
		// separately.
		if(system_profile.containsKey(shell)){
			profiles=(Vector) system_profile.get(shell);
		} else {
			// sh, bsh, ksh, bash
			if(shell.endsWith(SH) || shell.endsWith(BSH) || shell.endsWith(KSH) || shell.endsWith(BASH)){
				File prof=new File(ETC_PROFILE);
				if(prof.exists()){
					profiles.addElement(ETC_PROFILE);
				} else{
					this.logMessage("HCVHC0011W", COMMON_MESSAGE_CATALOG, "File {0} does not exist.", new Object[] { ETC_PROFILE});
				}
				system_profile.put(shell,profiles);
			}
			//csh
			if(shell.endsWith(CSH) || shell.endsWith(TCSH)){

				// just checks that the csh profiles exist
				File prof=new File(ETC_CSHRC);
				// Existence is checked here, while processUser additionally requires a regular
				// file before sourcing it.
				if(prof.exists())
					profiles.addElement(ETC_CSHRC);
				else
					this.logMessage("HCVHC0011W", COMMON_MESSAGE_CATALOG, "File {0} does not exist.", new Object[] { ETC_CSHRC});
				prof=new File(ETC_LOGIN);
				if(prof.exists())
					profiles.addElement( ETC_LOGIN);
				else
					this.logMessage("HCVHC0011W", COMMON_MESSAGE_CATALOG, "File {0} does not exist.", new Object[] { ETC_LOGIN});
				system_profile.put(shell,profiles);
			}
			//zsh
			if(shell.endsWith(ZSH)){
				// just checks that the zsh profiles exist
				File prof=new File(ETC_ZSHENV);
				if(prof.exists())
					profiles.addElement( ETC_ZSHENV);
				else
					this.logMessage("HCVHC0011W", COMMON_MESSAGE_CATALOG, "File {0} does not exist.", new Object[] { ETC_ZSHENV});
				prof=new File(ETC_ZPROFILE);
				if(prof.exists())
					profiles.addElement( ETC_ZPROFILE);
				else
					this.logMessage("HCVHC0011W", COMMON_MESSAGE_CATALOG, "File {0} does not exist.", new Object[] { ETC_ZPROFILE});
				prof=new File(ETC_ZLOGIN);
				if(prof.exists())
					profiles.addElement( ETC_ZLOGIN);
				else
					this.logMessage("HCVHC0011W", COMMON_MESSAGE_CATALOG, "File {0} does not exist.", new Object[] { ETC_ZLOGIN});
				system_profile.put(shell,profiles);

			} // ZSH
		}
		String[] toReturn=new String[profiles.size()];
		profiles.toArray(toReturn);
		return toReturn;
	}

	/* Convert umask porting anyway to 3 digits format */
	private String convertUmask(String umask){
		StringBuffer umaskConverted = new StringBuffer("");
		this.entry(this,"convertUmask");
		try {
			// The value must parse as octal; "0022" passes, while a token such as "u=rwx" or
			// "0089" returns null.
			Integer.parseInt(umask, 8);
		} catch (NumberFormatException e) {
			this.exit(this,"convertUmask");
			return null;
		}
		/* 4 digit umask: only accepted with a leading 0 */
		if (umask.length() == 4){
			if(umask.charAt(0)=='0')
				umask=umask.substring(1);
			else{
				this.exit(this,"convertUmask");
				return null;
			}
		}
		if (umask.length() == 3){
			this.exit(this,"convertUmask");
			return umask;
		}
		// Shorter values are left-padded with zeros, so "22" becomes "022" and "2" becomes "002";
		// longer values return null.
		if (umask.length() == 2){
			this.exit(this,"convertUmask");
			return umaskConverted.append("0").append(umask).toString();
		}
		else if(umask.length() == 1){
			this.exit(this,"convertUmask");
			return umaskConverted.append("00").append(umask).toString();
		}
		this.exit(this,"convertUmask");
		return null;
	}
	
	/* Remove "null" or empty values (if any) from a Vector */
	private void removeNullEmptyValues(Vector theVector){
		
		this.entry(this,"removeNullEmptyValues");
		
		String obj = null;
		
		this.entry(this,"removeNullEmptyValues()");
		
		// Removes null elements and those whose toString is blank, then steps i back so the
		// shifted element is examined; ["a", "", null, "b"] ends as ["a", "b"].
		for (int i=0; i<theVector.size(); i++){
			boolean remove = false;
			if(null!=theVector.elementAt(i)){
				obj=theVector.elementAt(i).toString();				
				if (obj == null || obj.trim().length()==0){
					remove = true;
				}
			}
			else remove = true;
			if(remove){
				theVector.remove(i);
				i--;
			}
				
		}
		
		
		this.exit(this,"removeNullEmptyValues()");				

		return;
	}	
}
