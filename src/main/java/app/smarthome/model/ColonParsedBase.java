package app.smarthome.model;

public abstract class ColonParsedBase
	{
		public String prefix = "";

		public void setPrefix(String p)
			{
				// Keeps the text before the first colon: "ab:cd" gives "ab", and ":" splits to
				// nothing, giving "".
				String[] res = p.split(":");
				if (res.length > 0)
				    {
					    prefix = res[ 0 ];
				    }
				else
				    {
					    prefix = "";
				    }
			}
	}
