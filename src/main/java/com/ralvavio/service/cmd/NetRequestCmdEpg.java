/*
 * Holds the command names that identify each portal request. NetSystemManager puts one into
 * BaseRequest.setCommand before sending, alongside the portal address and parameters. The values
 * are plain strings, so a typo or case change alters the command that is sent without any compile
 * error.
 */
package com.ralvavio.service.cmd;

public interface NetRequestCmdEpg {
	public final static String EVENT_LIST		    		= "eventList";
	public final static String EVENT_RESERVE_LIST	     	= "eventReserveList";
	public final static String EVENT_FAVORITE_LIST		   	= "eventFavoriteList";
	public final static String EVENT_PLAY_LIST			  	= "eventPlayList";
	/**
	 * AD_LIST, SLIDE_SHOW_LIST and HOT_CHANNEL_LIST are sent by getAdList, getSlideShowList and
	 * getHotChannelList. The constant name splits SLIDE_SHOW, but the string is slideshowList.
	 */
	public final static String AD_LIST				 	    = "adList";
	public final static String SLIDE_SHOW_LIST		   	    = "slideshowList";
	public final static String HOT_CHANNEL_LIST			    = "hotChannelList";
	public final static String CHANNEL_LIST			 	    = "channelList";
	public final static String CHANNEL_ALL_LIST	 		    = "channelAllList";
	public final static String CHANNEL_QUERY		     	= "channelQuery";
	
	/**
	 * SOFTWARE_DOWN, SYSTEM_TIME and CONFIG are the commands behind getSoftWareInfo, getSystemTime
	 * and getConfig.
	 */
	public final static String SOFTWARE_DOWN		 	    ="softwareDown";
	public final static String SYSTEM_TIME		       	    ="systemTime";
	public final static String CONFIG					    ="config";
	public final static String TOP_SEARCH_WORDS	            ="topSearchWords";
	
	public final static String CURRENT_EVENT_LIST           = "currentEventList";

	public final static String EVENT_PLAY		 	        ="eventPlay";
	/**
	 * The EX variants are separate command strings, not flags on the base command, and setCommand
	 * takes exactly one of them.
	 */
	public final static String EVENT_PLAY_EX	 	        ="eventPlayEX";

	public final static String EPG2_SEARCH 		 	        ="epgSearch";
	public final static String EVENT_SEARCH 		 	    ="eventSearch";
	
	public final static String EVENT_STOP 		 	        ="eventStop";
	
	/**
	 * The DEL_ constants map to strings spelled deleteX, so search by value when tracing a command
	 * back to its constant.
	 */
	public final static String DEL_EVENT_PLAY 		 	    ="deleteEventPlay";
	public final static String PAUSE_TV_PLAY 		 	    ="pauseTvPlay";
	public final static String PAUSE_TV_PLAY_EX 		 	="pauseTvPlayEX";
	
	public final static String ADD_EVENT_FAVORITE 		 	="addEventFavorite";
	public final static String ADD_EVENT_RESERVE 		 	="addEventReserve";
	public final static String DEL_EVENT_FAVORITE 		 	="deleteEventFavorite";
	public final static String DEL_EVENT_RESERVE 		 	="deleteEventReserve";
	
	public final static String TV_FAVORITE_LIST			       = "tvFavoriteList";
	public final static String TV_PLAY_LIST				       = "tvPlayList";
	public final static String TV_PLAY				       = "tvPlay";
	public final static String TV_PLAY_EX				       = "tvPlayEX";

	
	public final static String ADD_TV_FAVORITE		 	        ="addTvFavorite";
	public final static String UPDATE_TV_FAVORITE		 	    ="updateTvFavorite";
	public final static String DEL_TV_FAVORITE  		 	    ="deleteTvFavorite";
	public final static String DEL_TV_PLAY  		 	        ="deleteTvPlay";
	
	public final static String TYPE_LIST				        ="typeList";

}
